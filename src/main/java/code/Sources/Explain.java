/*
 * Drives a scrollable help panel: two stacked 1024-tall content images, a draggable scroll thumb
 * and a go-back button, all on one canvas. Init_Resources must run before any instance is built,
 * because the constructor wraps the shared static frames in layers, and Free_Resources releases
 * those frames afterwards. The owner feeds touches into MultiTouchDown, MultiTouchMove and
 * MultiTouchUp, which mostly record which finger grabbed what. Work runs each frame: it reads that
 * finger's current and previous position, moves the layers and keeps thumb and content in step.
 * MultiTouchUp returns true when the go-back button is released over itself.
 */
package code.Sources;

import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;
import JaldaLio.ht2Init;

import Sources.Sound;

import code.Definition;

public class Explain
{
	/**
	 * Frames are static and shared by every instance; Free_Resources frees them and sets each to
	 * -1.
	 */
	private static long Local_pFrame_Background;
	private static long Local_pFrame_Scroll;
	private static long Local_pFrame_BackUp;
	private static long Local_pFrame_Content;
	private static long Local_pFrame_ContentA;
	private static long Local_pFrame_ContentB;
	
	private long pCanvas;
	public long pLayer_Background;
	public long pLayer_Scroll;
	public long pLayer_GoBack;
	public long pLayer_Content;
	public long pLayer_ContentA;
	public long pLayer_ContentB;
	/**
	 * Set while the finger that pressed the go-back button still holds it; mTouchIndexGoBack is
	 * that finger's index.
	 */
	public boolean mIsTouchGoBack;
	private long mTouchIndexGoBack;
	public boolean mIsTouchContent;
	public boolean mIsTouchScroll;
	private long mTouchIndexContent;
	private long mTouchIndexScroll;
	/**
	 * Vertical content shift per frame: set from the drag delta while content is held, and after
	 * release still applied and decayed by Work, so the content keeps gliding.
	 */
	public float mVelocity;
	
	public static void Init_Resources(long pTexture, long pTexture_ExplainA, long pTexture_ExplainB)
	{
		// Each rectangle is x, y, width, height in its texture; both content frames take the same
		// region from their own texture.
		Local_pFrame_Background = ht2Game.HT_CreateFrame3(pTexture, new float[]{0, 0, 960, 2}, 1);
		Local_pFrame_ContentA = ht2Game.HT_CreateFrame3(pTexture_ExplainA, new float[]{42, 0, 830, 1024}, 1);
		Local_pFrame_ContentB = ht2Game.HT_CreateFrame3(pTexture_ExplainB, new float[]{42, 0, 830, 1024}, 1);
		Local_pFrame_Scroll = ht2Game.HT_CreateFrame3(pTexture, new float[]{829, 167, 36, 206}, 1);
		Local_pFrame_BackUp = ht2Game.HT_CreateFrame3(pTexture, new float[]{715, 167, 114, 115}, 1);
		
	}
	
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Background);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Scroll);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_BackUp);
		Local_pFrame_Background = -1;
		Local_pFrame_Scroll = -1;
		Local_pFrame_BackUp = -1;
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_ContentA);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_ContentB);
		Local_pFrame_ContentA = -1;
		Local_pFrame_ContentB = -1;
	}
	
	public Explain(long pCanvas)
	{
		this.pCanvas = pCanvas;
		// Content A starts at y -250 and B one image height (1024) less, which is the end of the
		// range that Work maps to thumb y 207, where the thumb also starts.
		pLayer_Background = ht2Game.HT_CreateImageLayer(this.pCanvas, 0, 0, 960, 640, Local_pFrame_Background, (byte)1);
		pLayer_ContentA = ht2Game.HT_CreateImageLayer(this.pCanvas, -3, -250, 830, 1024, Local_pFrame_ContentA, (byte)1);
		pLayer_ContentB = ht2Game.HT_CreateImageLayer(this.pCanvas, -3, -250 - 1024, 830, 1024, Local_pFrame_ContentB, (byte)1);
		pLayer_Scroll = ht2Game.HT_CreateImageLayer(this.pCanvas, -450, 207, 36, 206, Local_pFrame_Scroll, (byte)1);
		pLayer_GoBack = ht2Game.HT_CreateImageLayer(this.pCanvas, 420, 255, 114, 115, Local_pFrame_BackUp, (byte)1);
		
		// The background is moved to y 640 and every layer starts hidden; the layer fields are
		// public, so showing them is up to the owner.
		ht2Game.HT_SetPosition(pLayer_Background, ht2Game.HT_GetX(pLayer_Background), 640);
		
		ht2Game.HT_SetVisible(pLayer_ContentA, false);
		ht2Game.HT_SetVisible(pLayer_ContentB, false);
		ht2Game.HT_SetVisible(pLayer_Background, false);
		ht2Game.HT_SetVisible(pLayer_Scroll, false);
		ht2Game.HT_SetVisible(pLayer_GoBack, false);
		
		mIsTouchGoBack = false;
		mIsTouchContent = false;
		mIsTouchScroll = false;
		
	}
	
	public void Free()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Background);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_ContentA);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_ContentB);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Scroll);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_GoBack);
	}

	
	public void MultiTouchDown(float touchX, float touchY, long touchIndex)
	{
	    // A press on the go-back button scales it to 1.2 and claims that finger; such a press
	    // never also starts a drag.
	    if((!mIsTouchGoBack) && ht2Game.HT_ObjectHitsPoint(pLayer_GoBack, touchX, touchY))
		{
			ht2Game.HT_SetScale(pLayer_GoBack, 1.2f, 1.2f);
			mIsTouchGoBack = true;
			mTouchIndexGoBack = touchIndex;
			Sound.Play(Definition.mSound_ButtonDown, false);
		}
		else
		{
			// Only one drag at a time; the thumb hit box is widened by 20 and tested first, so it
			// wins where it overlaps the content.
			if(!mIsTouchContent && !mIsTouchScroll)
			{
				if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Scroll), ht2Game.HT_GetY(pLayer_Scroll), 
						ht2Game.HT_GetWidth(pLayer_Scroll) + 20.0f, ht2Game.HT_GetHeight(pLayer_Scroll), touchX, touchY))
				{
					mIsTouchScroll = true;
					mTouchIndexScroll = touchIndex;
				}
				else if(ht2Game.HT_ObjectHitsPoint(pLayer_ContentA, touchX, touchY)) 
				{
					mIsTouchContent = true;
					mTouchIndexContent = touchIndex;
				}
				else if(ht2Game.HT_ObjectHitsPoint(pLayer_ContentB, touchX, touchY)) 
				{
					mIsTouchContent = true;
					mTouchIndexContent = touchIndex;
				}
			}
		}
	}
	
	public boolean MultiTouchUp(float touchX, float touchY, long touchIndex)
	{
		// Releasing the button's finger restores its scale; true is returned only if the finger
		// lifts over the button, otherwise the drag flags are checked as well.
		if(mIsTouchGoBack && touchIndex == mTouchIndexGoBack)
		{
			ht2Game.HT_SetScale(pLayer_GoBack, 1, 1);
			mIsTouchGoBack = false;
			if(ht2Game.HT_ObjectHitsPoint(pLayer_GoBack, touchX, touchY))
			{
				return true;
			}
		}
		
		// Each drag ends only when its own finger lifts.
		if(mIsTouchScroll && touchIndex == mTouchIndexScroll)
		{
			mIsTouchScroll = false;
		}
		
		if(mIsTouchContent && touchIndex == mTouchIndexContent)
		{
			mIsTouchContent = false;
		}
		
		return false;
	}
	
	public void MultiTouchMove(float touchX, float touchY, long touchIndex)
	{
	    // Lets a finger that slides onto the thumb or content start a drag, with the same priority
	    // as in MultiTouchDown.
	    if(!mIsTouchContent && !mIsTouchScroll)
	    {
	    	if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Scroll), ht2Game.HT_GetY(pLayer_Scroll), 
					ht2Game.HT_GetWidth(pLayer_Scroll) + 20.0f, ht2Game.HT_GetHeight(pLayer_Scroll), touchX, touchY))
			{
				mIsTouchScroll = true;
				mTouchIndexScroll = touchIndex;
			}
			else if(ht2Game.HT_ObjectHitsPoint(pLayer_ContentA, touchX, touchY)) 
			{
				mIsTouchContent = true;
				mTouchIndexContent = touchIndex;
			}
			else if(ht2Game.HT_ObjectHitsPoint(pLayer_ContentB, touchX, touchY)) 
			{
				mIsTouchContent = true;
				mTouchIndexContent = touchIndex;
			}
	    }
	}
	
	/**
	 * Cancels a go-back press once its finger moves off the button, so MultiTouchUp will not
	 * return true for it.
	 */
	private void __Work()
	{
		if(mIsTouchGoBack)
		{
			ht2Game.HT_FindMultiTouch(mTouchIndexGoBack);
			if(ht2Game.HT_GetFindMultiTouchPhase() == ht2Init.ht2_TOUCH_MOVE)
			{
				if(!ht2Game.HT_ObjectHitsPoint(pLayer_GoBack, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
				{
					ht2Game.HT_SetScale(pLayer_GoBack, 1, 1);
					mIsTouchGoBack = false;
				}
			}
		}
	}

	public void Work()
	{
		__Work();
		if(mIsTouchScroll)
		{
			ht2Game.HT_FindMultiTouch(mTouchIndexScroll);
			float moveY;
			// The thumb follows the finger's vertical delta since the previous touch sample.
			moveY = ht2Game.HT_GetFindMultiTouchY() - ht2Game.HT_GetFindOldMultiTouchY();
			ht2Game.HT_SetMoveXY(pLayer_Scroll, 0, moveY);
			// The thumb is clamped to y -207..207, only on the side it is moving toward.
			if(moveY != 0)
			{
				if(moveY > 0f)
				{
					if(ht2Game.HT_GetY(pLayer_Scroll) >= 207)
					{
						ht2Game.HT_SetPosition(pLayer_Scroll, ht2Game.HT_GetX(pLayer_Scroll), 207);
					}
				}
				else
				{
					if(ht2Game.HT_GetY(pLayer_Scroll) <= -207)
					{
						ht2Game.HT_SetPosition(pLayer_Scroll, ht2Game.HT_GetX(pLayer_Scroll), -207);
					}
				}
			}
			
			// Map the scroll bar position onto the content offset
			int y = (int)((((207 - ht2Game.HT_GetY(pLayer_Scroll)) * 1.0 / 414) * 1524));
			// Thumb 207 gives y 0 and A at -250; thumb -207 gives 1524 and A at 1274; thumb 0
			// gives (207/414)*1524 = 762, so A at 512 and B at -512. B always stays 1024 less than
			// A.
			ht2Game.HT_SetPosition(pLayer_ContentA, ht2Game.HT_GetX(pLayer_ContentA), y - 250);
			ht2Game.HT_SetPosition(pLayer_ContentB, ht2Game.HT_GetX(pLayer_ContentB), y - 250 - 1024);
			
			// The thumb drag ends once the finger leaves the widened thumb box, even without
			// lifting.
			if(!ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Scroll), ht2Game.HT_GetY(pLayer_Scroll), 
					ht2Game.HT_GetWidth(pLayer_Scroll) + 20.0f, ht2Game.HT_GetHeight(pLayer_Scroll), ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
			{
				mIsTouchScroll = false;
			}
		}
		
		if(mIsTouchContent)
		{
			ht2Game.HT_FindMultiTouch(mTouchIndexContent);
    		// While held, the velocity is simply this frame's finger delta; after release the last
    		// delta carries on.
    		mVelocity = ht2Game.HT_GetFindMultiTouchY() - ht2Game.HT_GetFindOldMultiTouchY();
		}
		
		// Runs whether or not content is held, which gives the inertia after release.
		if(mVelocity != 0)
		{
		    ht2Game.HT_SetMoveXY(pLayer_ContentA, 0, mVelocity);
		    ht2Game.HT_SetMoveXY(pLayer_ContentB, 0, mVelocity);
		    
		    // Increasing y stops with B at 250 and A at 1274; decreasing y stops with A at -250
		    // and B at -1274; either end zeroes the velocity.
		    if(mVelocity > 0f)
			{
				if (ht2Game.HT_GetY(pLayer_ContentB) >= 250) 
				{
					ht2Game.HT_SetPosition(pLayer_ContentA, ht2Game.HT_GetX(pLayer_ContentA), 1274);
					ht2Game.HT_SetPosition(pLayer_ContentB, ht2Game.HT_GetX(pLayer_ContentB), 250);
					mVelocity = 0f;
				}
			}
			else
			{
				if (ht2Game.HT_GetY(pLayer_ContentA) <= -250) 
				{
					ht2Game.HT_SetPosition(pLayer_ContentA, ht2Game.HT_GetX(pLayer_ContentA), -250);
					ht2Game.HT_SetPosition(pLayer_ContentB, ht2Game.HT_GetX(pLayer_ContentB), -1274);
					mVelocity = 0f;
				}
			}
			
			// Map the content offset back onto the scroll bar position
			int y = (int)((((ht2Game.HT_GetY(pLayer_ContentA) + 250) * 1.0 / 1524) * 414));
			// Inverse of the thumb mapping: A at 512 gives (762/1524)*414 = 207, so the thumb
			// lands at 0.
			ht2Game.HT_SetPosition(pLayer_Scroll, ht2Game.HT_GetX(pLayer_Scroll), 207 - y);
			// Decays by 10% a frame and snaps to zero inside ±1; a velocity of 20 drops below 1
			// after 29 frames.
			mVelocity *= 0.9f;
			if(mVelocity < 1f && mVelocity > -1f)
			{
				mVelocity = 0f;
			}
			
			
			// The content drag ends once the finger is off both content images.
			ht2Game.HT_FindMultiTouch(mTouchIndexContent);
			if(!ht2Game.HT_ObjectHitsPoint(pLayer_ContentA, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY())
					&& !ht2Game.HT_ObjectHitsPoint(pLayer_ContentB, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
			{
				mIsTouchContent = false;
			}
		}
	}
}
