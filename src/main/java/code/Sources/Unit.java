/*
 * Runs a horizontal slider with five snap slots: a base bar and an overlay kept at the same x,
 * built from shared static frames that Init_Resources must create first. ShowMove turns on edit
 * mode, in which Work blinks the overlay by fading its alpha and lets a grabbing finger drag both
 * layers between x -184 and 184. When the drag ends, Work animates both layers to the slot whose
 * band holds x and stores it in SaveGame.UnitPosition. In edit mode a press outside the bar leaves
 * the mode, hides the overlay and calls SaveGame.SaveSystem.
 */
package code.Sources;

import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;
import JaldaLio.ht2Init;

import code.Definition;
import code.System.SaveGame;

public class Unit 
{
	private static long Local_pFrame_Unit;
	private static long Local_pFrame_Unit_LR;
	private long pCanvas;
	private long pLayer_Unit;
	private long pLayer_Unit_LR;
	/**
	 * mIsTouch marks a finger holding the bar (index in mTouchIndex), mIsAuto asks the next Work
	 * to snap, and mIsAllowMove is edit mode.
	 */
	private boolean mIsTouch;
	private long mTouchIndex;
	private boolean mIsAuto;
	private boolean mIsAllowMove;
	/**
	 * Drag range for x; the left limit is also the base that snap offsets are added to.
	 */
	private int mLimit_Left;
	private int mLimit_Right;

	public static void Init_Resources(long pTexture)
	{
		Local_pFrame_Unit = ht2Game.HT_CreateFrame3(pTexture, new float[]{0, 397, 456, 30}, 1);
		Local_pFrame_Unit_LR = ht2Game.HT_CreateFrame3(pTexture, new float[]{456, 397, 456, 30}, 1);
	}
	
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Unit);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Unit_LR);
		Local_pFrame_Unit = -1;
		Local_pFrame_Unit_LR = -1;
	}
	
	public Unit(long pCanvas, int y)
	{
		this.pCanvas = pCanvas;
		// Both layers share one position and size; they start hidden with editing off.
		pLayer_Unit = ht2Game.HT_CreateImageLayer(this.pCanvas, 0, y, 456, 30, Local_pFrame_Unit, (byte)1);
		pLayer_Unit_LR = ht2Game.HT_CreateImageLayer(this.pCanvas, 0, y, 456, 30, Local_pFrame_Unit_LR, (byte)1);
		
		mLimit_Left = -184;
		mLimit_Right = 184;
		ht2Game.HT_SetVisible(pLayer_Unit, false);
		ht2Game.HT_SetVisible(pLayer_Unit_LR, false);
		
		mIsAllowMove = false;
		mIsTouch = false;
		mIsAuto = false;
	}
	
	public void Free()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Unit);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Unit_LR);
	}
	
	/**
	 * Places only the base bar and hides the overlay, without turning on edit mode.
	 */
	public void Show(int position)
	{
		ht2Game.HT_SetPosition(pLayer_Unit, position, ht2Game.HT_GetY(pLayer_Unit));
		ht2Game.HT_SetVisible(pLayer_Unit, true);
		ht2Game.HT_SetVisible(pLayer_Unit_LR, false);
	}
	
	public void ShowMove(int position)
	{
		// A running snap animation is stopped before positioning, so it cannot carry the layer
		// away from the given position.
		ht2Game.HT_SetAnimMoveActive(pLayer_Unit, ht2Init.ht2_STOPPED);
		ht2Game.HT_SetPosition(pLayer_Unit, position, ht2Game.HT_GetY(pLayer_Unit));
		ht2Game.HT_SetPosition(pLayer_Unit_LR, position, ht2Game.HT_GetY(pLayer_Unit_LR));
		ht2Game.HT_SetVisible(pLayer_Unit, true);
		ht2Game.HT_SetVisible(pLayer_Unit_LR, true);
		// Alpha reset to 1 so the blink in Work restarts from fully shown.
		ht2Game.HT_SetAlpha(pLayer_Unit_LR, 1.0f);
		mIsAllowMove = true;
	}
	
	public void Hide()
	{
		ht2Game.HT_SetVisible(pLayer_Unit, false);
		ht2Game.HT_SetVisible(pLayer_Unit_LR, false);
		mIsAllowMove = false;
	}

	public void MultiTouchDown(float touchX, float touchY, long touchIndex)
	{
	    // The hit box is the bar widened by 58 and heightened by 20; a finger inside it grabs the
	    // bar even outside edit mode, though Work moves it only in edit mode.
	    if((!mIsTouch) && ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Unit), ht2Game.HT_GetY(pLayer_Unit), 
				ht2Game.HT_GetWidth(pLayer_Unit) + 58.0f, ht2Game.HT_GetHeight(pLayer_Unit) + 20.0f, touchX, touchY))
		{
			mIsTouch = true;
			mTouchIndex = touchIndex;
		}
    	// In edit mode, a press outside that box ends the mode and saves the settings.
    	if(mIsAllowMove)
    	{
    		if(!ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Unit), ht2Game.HT_GetY(pLayer_Unit), 
    				ht2Game.HT_GetWidth(pLayer_Unit) + 58.0f, ht2Game.HT_GetHeight(pLayer_Unit) + 20.0f, touchX, touchY))
    		{
    			mIsAllowMove = false;
    			ht2Game.HT_SetAnimAlphaActive(pLayer_Unit_LR, ht2Init.ht2_STOPPED);
    			ht2Game.HT_SetVisible(pLayer_Unit_LR, false);
    			SaveGame.SaveSystem();
    		}
    	}
	}
	
	public void MultiTouchUp(float touchX, float touchY, long touchIndex)
	{
		// Lifting the grabbing finger queues a snap for the next Work.
		if(mIsTouch && touchIndex == mTouchIndex)
		{
			mIsTouch = false;
			mIsAuto = true;
		}
	}
	
	public void MultiTouchMove(float touchX, float touchY, long touchIndex)
	{
	}
	
	public void Work()
	{
		if(mIsAllowMove)
		{
			// Each time a fade stops a new one starts: from 0 up to 1 with 8, otherwise down to 0
			// with 10, so the overlay keeps blinking.
			if(ht2Game.HT_GetAnimAlphaActive(pLayer_Unit_LR) == ht2Init.ht2_STOPPED)
			{
				if(ht2Game.HT_GetAlpha(pLayer_Unit_LR) == 0.0f)
				{
					ht2Game.HT_AnimateAlpha(pLayer_Unit_LR, ht2Game.HT_GetAlpha(pLayer_Unit_LR), 1.0f, 
							8, 1, 0);
				}
				else
				{
					ht2Game.HT_AnimateAlpha(pLayer_Unit_LR, ht2Game.HT_GetAlpha(pLayer_Unit_LR), 0.0f, 
							10, 1, 0);
				}
			}
			
			
			if(mIsTouch)
			{
				float moveX;
	    		ht2Game.HT_FindMultiTouch(mTouchIndex);
	    		// Both layers move by the finger's horizontal delta since its previous sample.
	    		moveX = ht2Game.HT_GetFindMultiTouchX() - ht2Game.HT_GetFindOldMultiTouchX();
			    ht2Game.HT_SetMoveXY(pLayer_Unit, moveX, 0);
			    ht2Game.HT_SetMoveXY(pLayer_Unit_LR, moveX, 0);

			    // Clamped to -184..184, only on the side being moved toward.
			    if(moveX != 0f)
				{
					if(moveX > 0)
					{
						if(ht2Game.HT_GetX(pLayer_Unit) > mLimit_Right)
						{
							ht2Game.HT_SetPosition(pLayer_Unit, mLimit_Right, ht2Game.HT_GetY(pLayer_Unit));
							ht2Game.HT_SetPosition(pLayer_Unit_LR, mLimit_Right, ht2Game.HT_GetY(pLayer_Unit_LR));
						}
					}
					else
					{
						if(ht2Game.HT_GetX(pLayer_Unit) < mLimit_Left)
						{
							ht2Game.HT_SetPosition(pLayer_Unit, mLimit_Left, ht2Game.HT_GetY(pLayer_Unit));
							ht2Game.HT_SetPosition(pLayer_Unit_LR, mLimit_Left, ht2Game.HT_GetY(pLayer_Unit_LR));
						}
					}
				}
			     
			    if(ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_MOVE)
			    {
			    	if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Unit), ht2Game.HT_GetY(pLayer_Unit), 
			    			ht2Game.HT_GetWidth(pLayer_Unit) + 58.0f, ht2Game.HT_GetHeight(pLayer_Unit) + 20.0f, 
			    			ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
			    	{
			    		mIsTouch = false;
						mIsAuto = true;
			    	}
				}
			}
			else if(mIsAuto)
			{
				mIsAuto = false;
				// For example, x 60 falls in the 46..137 band, giving offset 276 and a stored
				// position of -184 + 276 = 92.
				SaveGame.UnitPosition = mLimit_Left + __FindUnitPosition((int)ht2Game.HT_GetX(pLayer_Unit));
		    	ht2Game.HT_AnimateMoveTo(pLayer_Unit, SaveGame.UnitPosition, ht2Game.HT_GetY(pLayer_Unit), 
						8, Definition.kANIMATION_SPEED_1, 0);
		    	ht2Game.HT_AnimateMoveTo(pLayer_Unit_LR, SaveGame.UnitPosition, ht2Game.HT_GetY(pLayer_Unit_LR), 
						8, Definition.kANIMATION_SPEED_1, 0);
			}
		}
	}
	
	// Snaps an x position to one of five slots, as an offset from the left limit
	public int __FindUnitPosition(int x)
	{
		// Bands are about 92 wide around the slots, so offsets 0, 92, 184, 276 and 368 give x
		// -184, -92, 0, 92 and 184.
		if(x < -137) {
			return 0;
		}
		else if(x >= -138 && x < -46) {
			return 92;
		}
		else if(x >= -46 && x < 46) {
			return 184;
		}
		else if(x >= 46 && x < 137) {
			return 276;
		}
		else if(x >= 137) {
			return 368;
		}
		return -1;
	}
}
