/*
 * Drives a slide-out menu panel made of a backdrop, a rope, six buttons and an invisible drag
 * handle, all moved together between an open rest position and a closed position offset by
 * mMenuDistance. Init_Resources must build the shared texture frames before any Menu is
 * constructed, because the constructor creates its layers from them; Free releases an instance's
 * layers and Free_Resources releases the frames. Touch events go to MultiTouchDown, MultiTouchMove
 * and MultiTouchUp, which track button presses by touch index and start handle drags; MultiTouchUp
 * reports a released button as a code from 1 to 6. Work runs each frame: it follows a drag, clamps
 * the panel to its two ends, and after a release animates it to the chosen end and updates
 * mStatus.
 */
package code.Sources;

import JaldaLio.ht2Game;
import JaldaLio.ht2Init;

import Sources.Sound;

import code.Definition;

public class Menu
//==================================================
{
	/**
	 * Canvas that all nine layers are created on and removed from.
	 */
	private long pCanvas;
	/**
	 * Open rest Y of each layer; its closed Y is this value plus mMenuDistance, so these nine
	 * values give both ends for every drag clamp and animation target.
	 */
	private int mMenuY;
	private int mMenu_RopeY;
	private int mMenu_Mode1Y;
	private int mMenu_Mode2Y;
	private int mMenu_Mode3Y;
	private int mMenu_UnitY;
	private int mMenu_HelpY;
	private int mMenu_GravityY;
	private int mMenu_RectY;
	
	/**
	 * Layer handles built by the constructor from the shared frames; each layer is moved as part
	 * of the group by Work.
	 */
	public long pLayer_Menu;
	public long pLayer_Menu_Rope;
	public long pLayer_Menu_Mode1, pLayer_Menu_Mode2, pLayer_Menu_Mode3, pLayer_Menu_Unit, pLayer_Menu_Help, pLayer_Menu_Gravity;
	public long pLayer_Menu_Rect;
	
	/**
	 * Travel between the open and closed ends; with 134 the rope goes from y 119 when open to 253
	 * when closed.
	 */
	private int mMenuDistance;

	/**
	 * Either kMENU_STATUS_OPEN or kMENU_STATUS_CLOSE; buttons react only when open, and it changes
	 * only when an auto animation ends in Work.
	 */
	private byte mStatus;

	private static byte kMENU_MOVESPEED = 8;
	private static byte kMENU_STATUS_CLOSE = 1;
	private static byte kMENU_STATUS_OPEN = 0; //(default)

	/**
	 * True while a finger holding the drag handle is followed; mTouchIndex is that finger's index,
	 * -1 before any drag.
	 */
	private boolean mIsTouch;
	private long mTouchIndex;
	
	/**
	 * Set when a drag ends or a close is requested; Work then animates the panel to the end that
	 * mIsMoveTop picks.
	 */
	private boolean mIsAuto;
	
	/**
	 * Target end for the auto move: true means the closed positions (rest Y plus mMenuDistance),
	 * false the open rest positions.
	 */
	private boolean mIsMoveTop;
	private boolean mIsAnimating;

	/**
	 * Set by a press in the empty upper area of an open menu; the next Work call consumes it and
	 * starts a close unless a drag is running.
	 */
	private boolean mIsCheckClose;
	
	/**
	 * Per-button pressed flag and the touch index that pressed it, -1 when not pressed; only that
	 * same finger can fire or drop the press.
	 */
	private boolean mIsTouch_Mode1, mIsTouch_Mode2, mIsTouch_Mode3, mIsTouch_Unit, mIsTouch_Help, mIsTouch_Gravity;
	private long mTouchIndex_Mode1, mTouchIndex_Mode2, mTouchIndex_Mode3, mTouchIndex_Unit, mTouchIndex_Help, mTouchIndex_Gravity;
	
	//=============
	//* Resources *
	//=============
	private static long Local_pFrame_Menu;
	/**
	 * Frame handles shared by every Menu instance, built once by Init_Resources and set to -1 by
	 * Free_Resources.
	 */
	private static long Local_pFrame_Menu_Rope;
	private static long Local_pFrame_Menu_Mode1, Local_pFrame_Menu_Mode2, Local_pFrame_Menu_Mode3, Local_pFrame_Menu_Unit, Local_pFrame_Menu_Help, Local_pFrame_Menu_Gravity;
	private static long Local_pFrame_Menu_Rect;

	//*******************
	public static void Init_Resources(long pTexture)
	//*******************
	{
		//Menu Frame
		float mFrame_Menu[] = new float[4];
		// Each frame is given as groups of four floats, x, y, width and height in pTexture, with
		// the last argument the group count; this 960 by 166 region matches the backdrop layer
		// size.
		mFrame_Menu[0] = 0.0f; 
		mFrame_Menu[1] = 0.0f;
		mFrame_Menu[2] = 960.0f;
		mFrame_Menu[3] = 166.0f;
		Local_pFrame_Menu = ht2Game.HT_CreateFrame3(pTexture, mFrame_Menu, 1);
		
		float mFrame_Menu_Rope[] = new float[4];
		mFrame_Menu_Rope[0] = 0.0f; 
		mFrame_Menu_Rope[1] = 167.0f;
		mFrame_Menu_Rope[2] = 31.0f;
		mFrame_Menu_Rope[3] = 115.0f;
		Local_pFrame_Menu_Rope = ht2Game.HT_CreateFrame3(pTexture, mFrame_Menu_Rope, 1);

		// Button frames hold two regions, normal on the row at y 167 and pressed directly below it
		// at y 282 (167 + 115); the six buttons lie side by side, 114 apart from x 31.
		float mFrame_Menu_Mode1[] = new float[8];
		mFrame_Menu_Mode1[0] = 31.0f;//Normal 
		mFrame_Menu_Mode1[1] = 167.0f;
		mFrame_Menu_Mode1[2] = 114.0f;
		mFrame_Menu_Mode1[3] = 115.0f;
		mFrame_Menu_Mode1[4] = 31.0f;//Pressed
		mFrame_Menu_Mode1[5] = 282.0f;
		mFrame_Menu_Mode1[6] = 114.0f;
		mFrame_Menu_Mode1[7] = 115.0f;
		Local_pFrame_Menu_Mode1 = ht2Game.HT_CreateFrame3(pTexture, mFrame_Menu_Mode1, 2);

		float mFrame_Menu_Mode2[] = new float[8];
		mFrame_Menu_Mode2[0] = 145.0f;//Normal 
		mFrame_Menu_Mode2[1] = 167.0f;
		mFrame_Menu_Mode2[2] = 114.0f;
		mFrame_Menu_Mode2[3] = 115.0f;
		mFrame_Menu_Mode2[4] = 145.0f;//Pressed
		mFrame_Menu_Mode2[5] = 282.0f;
		mFrame_Menu_Mode2[6] = 114.0f;
		mFrame_Menu_Mode2[7] = 115.0f;
		Local_pFrame_Menu_Mode2 = ht2Game.HT_CreateFrame3(pTexture, mFrame_Menu_Mode2, 2);

		float mFrame_Menu_Mode3[] = new float[8];
		mFrame_Menu_Mode3[0] = 259.0f;//Normal 
		mFrame_Menu_Mode3[1] = 167.0f;
		mFrame_Menu_Mode3[2] = 114.0f;
		mFrame_Menu_Mode3[3] = 115.0f;
		mFrame_Menu_Mode3[4] = 259.0f;//Pressed
		mFrame_Menu_Mode3[5] = 282.0f;
		mFrame_Menu_Mode3[6] = 114.0f;
		mFrame_Menu_Mode3[7] = 115.0f;
		Local_pFrame_Menu_Mode3 = ht2Game.HT_CreateFrame3(pTexture, mFrame_Menu_Mode3, 2);

		float mFrame_Menu_Unit[] = new float[8];
		mFrame_Menu_Unit[0] = 373.0f;//Normal 
		mFrame_Menu_Unit[1] = 167.0f;
		mFrame_Menu_Unit[2] = 114.0f;
		mFrame_Menu_Unit[3] = 115.0f;
		mFrame_Menu_Unit[4] = 373.0f;//Pressed
		mFrame_Menu_Unit[5] = 282.0f;
		mFrame_Menu_Unit[6] = 114.0f;
		mFrame_Menu_Unit[7] = 115.0f;
		Local_pFrame_Menu_Unit = ht2Game.HT_CreateFrame3(pTexture, mFrame_Menu_Unit, 2);

		float mFrame_Menu_Help[] = new float[8];
		mFrame_Menu_Help[0] = 487.0f;//Normal 
		mFrame_Menu_Help[1] = 167.0f;
		mFrame_Menu_Help[2] = 114.0f;
		mFrame_Menu_Help[3] = 115.0f;
		mFrame_Menu_Help[4] = 487.0f;//Pressed
		mFrame_Menu_Help[5] = 282.0f;
		mFrame_Menu_Help[6] = 114.0f;
		mFrame_Menu_Help[7] = 115.0f;
		Local_pFrame_Menu_Help = ht2Game.HT_CreateFrame3(pTexture, mFrame_Menu_Help, 2);

		float mFrame_Menu_Gravity[] = new float[8];
		mFrame_Menu_Gravity[0] = 601.0f;//Normal 
		mFrame_Menu_Gravity[1] = 167.0f;
		mFrame_Menu_Gravity[2] = 114.0f;
		mFrame_Menu_Gravity[3] = 115.0f;
		mFrame_Menu_Gravity[4] = 601.0f;//Pressed
		mFrame_Menu_Gravity[5] = 282.0f;
		mFrame_Menu_Gravity[6] = 114.0f;
		mFrame_Menu_Gravity[7] = 115.0f;
		Local_pFrame_Menu_Gravity = ht2Game.HT_CreateFrame3(pTexture, mFrame_Menu_Gravity, 2);

		//Menu Rect
		float mFrame_Menu_Rect[] = new float[4];
		// The handle uses a small 10 by 10 region that its 58 by 258 layer stretches, and the
		// constructor then makes it fully transparent.
		mFrame_Menu_Rect[0] = 90.0f; 
		mFrame_Menu_Rect[1] = 450.0f;
		mFrame_Menu_Rect[2] = 10.0f;
		mFrame_Menu_Rect[3] = 10.0f;
		Local_pFrame_Menu_Rect = ht2Game.HT_CreateFrame3(pTexture, mFrame_Menu_Rect, 1);
	}
	//******************
	public static void Free_Resources()
	//******************
	{
		// Releases each frame built by Init_Resources, then sets each handle to -1 so no freed
		// handle value is kept.
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Menu);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Menu_Rope);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Menu_Mode1);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Menu_Mode2);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Menu_Mode3);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Menu_Unit);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Menu_Help);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Menu_Gravity);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Menu_Rect);
		
		Local_pFrame_Menu = -1;
		Local_pFrame_Menu_Rope = -1;
		Local_pFrame_Menu_Mode1 = -1;
		Local_pFrame_Menu_Mode2 = -1;
		Local_pFrame_Menu_Mode3 = -1;
		Local_pFrame_Menu_Unit = -1;
		Local_pFrame_Menu_Help = -1;
		Local_pFrame_Menu_Gravity = -1;
		Local_pFrame_Menu_Rect = -1;
	}
	//===============
	public Menu(long pCanvas_)
	//===============
	{
		// Every layer starts at its open rest position, which is why mStatus starts as open below.
		pCanvas = pCanvas_;
		mMenuY = 237;
		mMenu_RopeY = 119;
		mMenu_Mode1Y = 250;
		mMenu_Mode2Y = 250;
		mMenu_Mode3Y = 250;
		mMenu_UnitY = 250;
		mMenu_HelpY = 250;
		mMenu_GravityY = 250;
		mMenu_RectY = 191;
		//Menu Layer
		pLayer_Menu = ht2Game.HT_CreateImageLayer(pCanvas, 0.0f, mMenuY, 960, 166, Local_pFrame_Menu, (byte)0);
		
		// Rope and handle share x -450, so the invisible handle lies over the rope; the buttons
		// step by 140 in x from -320 to 380.
		pLayer_Menu_Rope = ht2Game.HT_CreateImageLayer(pCanvas, -450.0f, mMenu_RopeY, 31, 115, Local_pFrame_Menu_Rope, (byte)0);
		pLayer_Menu_Mode1 = ht2Game.HT_CreateImageLayer(pCanvas, -320.0f, mMenu_Mode1Y, 114, 115, Local_pFrame_Menu_Mode1, (byte)0);
		pLayer_Menu_Mode2 = ht2Game.HT_CreateImageLayer(pCanvas, -180.0f, mMenu_Mode2Y, 114, 115, Local_pFrame_Menu_Mode2, (byte)0);
		pLayer_Menu_Mode3 = ht2Game.HT_CreateImageLayer(pCanvas, -40.0f, mMenu_Mode3Y, 114, 115, Local_pFrame_Menu_Mode3, (byte)0);
		pLayer_Menu_Unit = ht2Game.HT_CreateImageLayer(pCanvas, 100.0f, mMenu_UnitY, 114, 115, Local_pFrame_Menu_Unit, (byte)0);
		pLayer_Menu_Help = ht2Game.HT_CreateImageLayer(pCanvas, 240.0f, mMenu_HelpY, 114, 115, Local_pFrame_Menu_Help, (byte)0);
		pLayer_Menu_Gravity = ht2Game.HT_CreateImageLayer(pCanvas, 380.0f, mMenu_GravityY, 114, 115, Local_pFrame_Menu_Gravity, (byte)0);
		
		pLayer_Menu_Rect = ht2Game.HT_CreateImageLayer(pCanvas, -450.0f, mMenu_RectY, 58, 258, Local_pFrame_Menu_Rect, (byte)0);
		
		mMenuDistance = 134;
		// Alpha 0 hides the handle, while __TouchRect and Work still hit-test it to start and
		// follow drags.
		ht2Game.HT_SetAlpha(pLayer_Menu_Rect, 0.0f);
		
		mStatus = kMENU_STATUS_OPEN;

		mIsTouch = false;
		mTouchIndex = -1;

		mIsAuto = false;
		
		mIsMoveTop = false;
		mIsAnimating = false;
		
		mIsCheckClose = false;
		
		mIsTouch_Mode1 = mIsTouch_Mode2 = mIsTouch_Mode3 = mIsTouch_Unit = mIsTouch_Help = mIsTouch_Gravity = false;
		mTouchIndex_Mode1 = mTouchIndex_Mode2 = mTouchIndex_Mode3 = mTouchIndex_Unit = mTouchIndex_Help = mTouchIndex_Gravity = -1;
	}
	//*****************
	public void Free()
	//*****************
	{
		// Removes this instance's nine layers from pCanvas; the shared frames remain until
		// Free_Resources.
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Menu);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Menu_Rope);
		
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Menu_Mode1);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Menu_Mode2);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Menu_Mode3);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Menu_Unit);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Menu_Help);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Menu_Gravity);
		
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Menu_Rect);
	}
	//********************************************************************************
	public void MultiTouchDown(float mTouchX, float mTouchY, long mTouchIndex_Current)
	//********************************************************************************
	{
		// Nothing happens while a drag is running, so a second finger can neither press a button
		// nor take over the drag.
		if (!mIsTouch)
		{
			// Checked before the buttons: a hit on the handle starts a drag and clears every
			// pressed button.
			__TouchRect(mTouchX, mTouchY, mTouchIndex_Current);

			if (mStatus == kMENU_STATUS_OPEN) //Menu is Open
			{
				// Else-if chain, so at most one button is pressed per touch; it is scaled to 1.2
				// as feedback and keeps the index of the finger that pressed it.
				if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Mode1, mTouchX, mTouchY) == true)
				{
					ht2Game.HT_SetScale(pLayer_Menu_Mode1, 1.2f, 1.2f);
					mIsTouch_Mode1 = true;
					mTouchIndex_Mode1 = mTouchIndex_Current;
					//Play Sound
					Sound.Play(Definition.mSound_ButtonDown, false);
				}
				else if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Mode2, mTouchX, mTouchY) == true)
				{
					ht2Game.HT_SetScale(pLayer_Menu_Mode2, 1.2f, 1.2f);
					mIsTouch_Mode2 = true;
					mTouchIndex_Mode2 = mTouchIndex_Current;
					//Play Sound
					Sound.Play(Definition.mSound_ButtonDown, false);
				}
				else if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Mode3, mTouchX, mTouchY) == true)
				{
					ht2Game.HT_SetScale(pLayer_Menu_Mode3, 1.2f, 1.2f);
					mIsTouch_Mode3 = true;
					mTouchIndex_Mode3 = mTouchIndex_Current;
					//Play Sound
					Sound.Play(Definition.mSound_ButtonDown, false);
				}
				else if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Unit, mTouchX, mTouchY) == true)
				{
					ht2Game.HT_SetScale(pLayer_Menu_Unit, 1.2f, 1.2f);
					mIsTouch_Unit = true;
					mTouchIndex_Unit = mTouchIndex_Current;
					//Play Sound
					Sound.Play(Definition.mSound_ButtonDown, false);
				}
				else if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Help, mTouchX, mTouchY) == true)
				{
					ht2Game.HT_SetScale(pLayer_Menu_Help, 1.2f, 1.2f);
					mIsTouch_Help = true;
					mTouchIndex_Help = mTouchIndex_Current;
					//Play Sound
					Sound.Play(Definition.mSound_ButtonDown, false);
				}
				else if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Gravity, mTouchX, mTouchY) == true)
				{
					ht2Game.HT_SetScale(pLayer_Menu_Gravity, 1.2f, 1.2f);
					mIsTouch_Gravity = true;
					mTouchIndex_Gravity = mTouchIndex_Current;
					//Play Sound
					Sound.Play(Definition.mSound_ButtonDown, false);
				}
				else if (mTouchY < 265.0f)//Poss Close Menu
				{
					// A press above y 265 that hit no button asks for a close, which Work acts on
					// at its next call rather than on release.
					mIsCheckClose = true;
				}
			}
		}
	}
	//******************************************************************************
	public void MultiTouchMove(float mTouchX, float mTouchY, long mTouchIndex_Current)
	//******************************************************************************
	{		
		// A finger sliding onto the handle starts a drag here as well, not only on touch down.
		if (!mIsTouch)
			__TouchRect(mTouchX, mTouchY, mTouchIndex_Current);

		if (mStatus == kMENU_STATUS_OPEN) //Menu is Open
		{
			// Each pressed button is checked only against its own finger; the position is re-read
			// through HT_FindMultiTouch and, once it leaves the button, the press is dropped and
			// the scale reset, so a later release there fires nothing.
			if (mIsTouch_Mode1)
			{
				if (mTouchIndex_Mode1 == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Mode1);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Mode1, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == false)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Mode1, 1.0f, 1.0f);
						mIsTouch_Mode1 = false;
						mTouchIndex_Mode1 = -1;
					}
				}
			}
			if (mIsTouch_Mode2)
			{
				if (mTouchIndex_Mode2 == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Mode2);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Mode2, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == false)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Mode2, 1.0f, 1.0f);
						mIsTouch_Mode2 = false;
						mTouchIndex_Mode2 = -1;
					}
				}
			}
			if (mIsTouch_Mode3)
			{
				if (mTouchIndex_Mode3 == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Mode3);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Mode3, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == false)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Mode3, 1.0f, 1.0f);
						mIsTouch_Mode3 = false;
						mTouchIndex_Mode3 = -1;
					}
				}
			}
			if (mIsTouch_Unit)
			{
				if (mTouchIndex_Unit == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Unit);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Unit, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == false)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Unit, 1.0f, 1.0f);
						mIsTouch_Unit = false;
						mTouchIndex_Unit = -1;
					}
				}
			}
			if (mIsTouch_Help)
			{
				if (mTouchIndex_Help == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Help);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Help, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == false)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Help, 1.0f, 1.0f);
						mIsTouch_Help = false;
						mTouchIndex_Help = -1;
					}
				}
			}
			if (mIsTouch_Gravity)
			{
				if (mTouchIndex_Gravity == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Gravity);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Gravity, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == false)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Gravity, 1.0f, 1.0f);
						mIsTouch_Gravity = false;
						mTouchIndex_Gravity = -1;
					}
				}
			}
		}
	}
	//******************************************************************************
	//*Return value:
	//* - 1 = Mode 1
	//* - 2 = Mode 2
	//* - 3 = Mode 3
	//* - 4 = Units
	//* - 5 = Help
	//* - 6 = Gravity
	public int MultiTouchUp(float mTouchX, float mTouchY, long mTouchIndex_Current)
	//******************************************************************************
	{
		// Lifting the dragging finger ends the drag and hands the panel to Work's auto move.
		if (mIsTouch)
		{
			if (mTouchIndex_Current == mTouchIndex)//Event Touch Rect
			{
				mIsTouch = false;
				mIsAuto = true;
			}
		}
		// Buttons fire only when open, with no close request pending and no auto move running;
		// because a drag release sets mIsAuto just above, that release never fires a button and
		// goes to TouchCancel.
		if (mStatus == kMENU_STATUS_OPEN && !mIsCheckClose && !mIsAuto) //Menu is Open
		{
			// A button fires only if the lifting finger is the one that pressed it and still lies
			// over it; the first match resets that button and returns its code.
			if (mIsTouch_Mode1)
			{
				if (mTouchIndex_Mode1 == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Mode1);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Mode1, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == true)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Mode1, 1.0f, 1.0f);
						mIsTouch_Mode1 = false;
						mTouchIndex_Mode1 = -1;
						//Event Mode1
						return 1;
					}
				}
			}
			if (mIsTouch_Mode2)
			{
				if (mTouchIndex_Mode2 == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Mode2);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Mode2, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == true)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Mode2, 1.0f, 1.0f);
						mIsTouch_Mode2 = false;
						mTouchIndex_Mode2 = -1;
						//Event Mode2
						return 2;
					}
				}
			}
			if (mIsTouch_Mode3)
			{
				if (mTouchIndex_Mode3 == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Mode3);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Mode3, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == true)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Mode3, 1.0f, 1.0f);
						mIsTouch_Mode3 = false;
						mTouchIndex_Mode3 = -1;
						//Event Mode3
						return 3;
					}
				}
			}
			if (mIsTouch_Unit)
			{
				if (mTouchIndex_Unit == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Unit);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Unit, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == true)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Unit, 1.0f, 1.0f);
						mIsTouch_Unit = false;
						mTouchIndex_Unit = -1;
						//Event Unit
						return 4;
					}
				}
			}
			if (mIsTouch_Help)
			{
				if (mTouchIndex_Help == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Help);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Help, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == true)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Help, 1.0f, 1.0f);
						mIsTouch_Help = false;
						mTouchIndex_Help = -1;
						//Event Help
						return 5;
					}
				}
			}
			if (mIsTouch_Gravity)
			{
				if (mTouchIndex_Gravity == mTouchIndex_Current)
				{
					ht2Game.HT_FindMultiTouch(mTouchIndex_Gravity);
					if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Gravity, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()) == true)
					{
						ht2Game.HT_SetScale(pLayer_Menu_Gravity, 1.0f, 1.0f);
						mIsTouch_Gravity = false;
						mTouchIndex_Gravity = -1;
						//Event Gravity
						return 6;
					}
				}
			}
		}
		else TouchCancel();
		
		// 0 means no button fired, which covers every path through TouchCancel.
		return 0;
	}
	//===========
	public void Work()
	//===========
	{		
		if (mIsTouch) //Move
		{
			// Looks up the dragging finger so its current and previous y can be read; the
			// difference is this frame's movement, e.g. 180 then 190 gives +10, toward the closed
			// end.
			ht2Game.HT_FindMultiTouch(mTouchIndex);
			float mMoveY = ht2Game.HT_GetFindMultiTouchY() - ht2Game.HT_GetFindOldMultiTouchY();
			
			// All nine layers get the same delta, so the group stays aligned while dragged.
			ht2Game.HT_SetMoveXY(pLayer_Menu, 0, mMoveY);
			ht2Game.HT_SetMoveXY(pLayer_Menu_Rope, 0, mMoveY);
			ht2Game.HT_SetMoveXY(pLayer_Menu_Mode1, 0, mMoveY);
			ht2Game.HT_SetMoveXY(pLayer_Menu_Mode2, 0, mMoveY);
			ht2Game.HT_SetMoveXY(pLayer_Menu_Mode3, 0, mMoveY);
			ht2Game.HT_SetMoveXY(pLayer_Menu_Unit, 0, mMoveY);
			ht2Game.HT_SetMoveXY(pLayer_Menu_Help, 0, mMoveY);
			ht2Game.HT_SetMoveXY(pLayer_Menu_Gravity, 0, mMoveY);
			ht2Game.HT_SetMoveXY(pLayer_Menu_Rect, 0, mMoveY);
			
			if (mMoveY != 0)
			{
				if (mMoveY > 0.0f) //Moving Top
				{
					// Only moves faster than 5 per frame change the target end; slower drift keeps
					// the direction held before, which __TouchRect seeds as the opposite of the
					// current status.
					if (mMoveY > 5.0f)
						mIsMoveTop = true;
					
					// Only the rope's y is tested; past the closed end all nine layers snap to
					// rest Y plus 134, e.g. rope 253, backdrop 371, buttons 384, handle 325.
					if (ht2Game.HT_GetY(pLayer_Menu_Rope) >= mMenu_RopeY + mMenuDistance)
					{
						ht2Game.HT_SetPosition(pLayer_Menu, ht2Game.HT_GetX(pLayer_Menu), mMenuY + mMenuDistance);
						ht2Game.HT_SetPosition(pLayer_Menu_Rope, ht2Game.HT_GetX(pLayer_Menu_Rope), mMenu_RopeY + mMenuDistance);
						ht2Game.HT_SetPosition(pLayer_Menu_Mode1, ht2Game.HT_GetX(pLayer_Menu_Mode1), mMenu_Mode1Y + mMenuDistance);
						ht2Game.HT_SetPosition(pLayer_Menu_Mode2, ht2Game.HT_GetX(pLayer_Menu_Mode2), mMenu_Mode2Y + mMenuDistance);
						ht2Game.HT_SetPosition(pLayer_Menu_Mode3, ht2Game.HT_GetX(pLayer_Menu_Mode3), mMenu_Mode3Y + mMenuDistance);
						ht2Game.HT_SetPosition(pLayer_Menu_Unit, ht2Game.HT_GetX(pLayer_Menu_Unit), mMenu_UnitY + mMenuDistance);
						ht2Game.HT_SetPosition(pLayer_Menu_Help, ht2Game.HT_GetX(pLayer_Menu_Help), mMenu_HelpY + mMenuDistance);
						ht2Game.HT_SetPosition(pLayer_Menu_Gravity, ht2Game.HT_GetX(pLayer_Menu_Gravity), mMenu_GravityY + mMenuDistance);
						ht2Game.HT_SetPosition(pLayer_Menu_Rect, ht2Game.HT_GetX(pLayer_Menu_Rect), mMenu_RectY + mMenuDistance);
					}
				}
				else //Moving Bottom
				{
					if (mMoveY < -5.0f)
						mIsMoveTop = false;
					
					// Past the open end every layer snaps back to its rest Y, so the panel is
					// never dragged beyond either end.
					if (ht2Game.HT_GetY(pLayer_Menu_Rope) <= mMenu_RopeY)
					{
						ht2Game.HT_SetPosition(pLayer_Menu, ht2Game.HT_GetX(pLayer_Menu), mMenuY);
						ht2Game.HT_SetPosition(pLayer_Menu_Rope, ht2Game.HT_GetX(pLayer_Menu_Rope), mMenu_RopeY);
						ht2Game.HT_SetPosition(pLayer_Menu_Mode1, ht2Game.HT_GetX(pLayer_Menu_Mode1), mMenu_Mode1Y);
						ht2Game.HT_SetPosition(pLayer_Menu_Mode2, ht2Game.HT_GetX(pLayer_Menu_Mode2), mMenu_Mode2Y);
						ht2Game.HT_SetPosition(pLayer_Menu_Mode3, ht2Game.HT_GetX(pLayer_Menu_Mode3), mMenu_Mode3Y);
						ht2Game.HT_SetPosition(pLayer_Menu_Unit, ht2Game.HT_GetX(pLayer_Menu_Unit), mMenu_UnitY);
						ht2Game.HT_SetPosition(pLayer_Menu_Help, ht2Game.HT_GetX(pLayer_Menu_Help), mMenu_HelpY);
						ht2Game.HT_SetPosition(pLayer_Menu_Gravity, ht2Game.HT_GetX(pLayer_Menu_Gravity), mMenu_GravityY);
						ht2Game.HT_SetPosition(pLayer_Menu_Rect, ht2Game.HT_GetX(pLayer_Menu_Rect), mMenu_RectY);
					}
				}
			}

			//Check Touch Menu Rect
			if (!ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Rect, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
			{
				// The finger has slid off the handle, so the drag ends as if released and the auto
				// move takes the end from mIsMoveTop.
				mIsTouch = false;
				mIsAuto = true;
			}
		}
		else if (mIsAuto) //Auto Open or Close Menu
		{
			// mIsAnimating keeps the move animations from being started again on every frame; they
			// are started once, and the frame loop then only waits for the rope animation to end.
			if (!mIsAnimating)
			{
				// Targets the closed positions, rest Y plus mMenuDistance, with the close sound;
				// the else branch targets the open rest Y values with the open sound.
				if (mIsMoveTop)
				{
					ht2Game.HT_AnimateMoveTo(pLayer_Menu, ht2Game.HT_GetX(pLayer_Menu), mMenuY + mMenuDistance, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Rope, ht2Game.HT_GetX(pLayer_Menu_Rope), mMenu_RopeY + mMenuDistance, 4, Definition.kANIMATION_SPEED_1, 0);

					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Mode1, ht2Game.HT_GetX(pLayer_Menu_Mode1), mMenu_Mode1Y + mMenuDistance, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Mode2, ht2Game.HT_GetX(pLayer_Menu_Mode2), mMenu_Mode2Y + mMenuDistance, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Mode3, ht2Game.HT_GetX(pLayer_Menu_Mode3), mMenu_Mode3Y + mMenuDistance, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Unit, ht2Game.HT_GetX(pLayer_Menu_Unit), mMenu_UnitY + mMenuDistance, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Help, ht2Game.HT_GetX(pLayer_Menu_Help), mMenu_HelpY + mMenuDistance, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Gravity, ht2Game.HT_GetX(pLayer_Menu_Gravity), mMenu_GravityY + mMenuDistance, 4, Definition.kANIMATION_SPEED_1, 0);

					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Rect, ht2Game.HT_GetX(pLayer_Menu_Rect), mMenu_RectY + mMenuDistance, 4, Definition.kANIMATION_SPEED_1, 0);
					
					//Play Sound
					Sound.Play(Definition.mSound_CloseMenu, false);
				}
				else
				{
					ht2Game.HT_AnimateMoveTo(pLayer_Menu, ht2Game.HT_GetX(pLayer_Menu), mMenuY, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Rope, ht2Game.HT_GetX(pLayer_Menu_Rope), mMenu_RopeY, 4, Definition.kANIMATION_SPEED_1, 0);
					
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Mode1, ht2Game.HT_GetX(pLayer_Menu_Mode1), mMenu_Mode1Y, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Mode2, ht2Game.HT_GetX(pLayer_Menu_Mode2), mMenu_Mode2Y, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Mode3, ht2Game.HT_GetX(pLayer_Menu_Mode3), mMenu_Mode3Y, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Unit, ht2Game.HT_GetX(pLayer_Menu_Unit), mMenu_UnitY, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Help, ht2Game.HT_GetX(pLayer_Menu_Help), mMenu_HelpY, 4, Definition.kANIMATION_SPEED_1, 0);
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Gravity, ht2Game.HT_GetX(pLayer_Menu_Gravity), mMenu_GravityY, 4, Definition.kANIMATION_SPEED_1, 0);
					
					ht2Game.HT_AnimateMoveTo(pLayer_Menu_Rect, ht2Game.HT_GetX(pLayer_Menu_Rect), mMenu_RectY, 4, Definition.kANIMATION_SPEED_1, 0);
					
					//Play Sound
					Sound.Play(Definition.mSound_OpenMenu, false);
				}
				mIsAnimating = true;
			}
			
			// Only the rope layer is polled; all layers get the same speed and mode, so the rope
			// stands in for the group, and the status flips only once its animation has stopped.
			if (ht2Game.HT_GetAnimMoveActive(pLayer_Menu_Rope) == ht2Init.ht2_STOPPED) //Move Animation Stopped
			{
				// Clearing both flags ends auto mode, so the next handle grab or close request
				// begins a fresh cycle.
				mIsAuto = false;
				mIsAnimating = false;
				
				// The new status follows the direction just animated, not how far the panel was
				// dragged.
				if (mIsMoveTop)
					mStatus = kMENU_STATUS_CLOSE;
				else
					mStatus = kMENU_STATUS_OPEN;
			}
		}
		
		// Runs after the blocks above, so a close asked for by MultiTouchDown starts animating on
		// the following Work call.
		if (mIsCheckClose)
		{
			mIsCheckClose = false;
			// A press on the handle above y 265 in an open menu sets both mIsTouch and
			// mIsCheckClose; this test lets the drag win and drops the request.
			if (!mIsTouch)
			{
				mIsMoveTop = true;
				mIsAuto = true;
			}
		}
	}
	//==================
	public void TouchCancel()
	//==================
	{
		// Drops every pressed button and its touch index and restores scale 1; MultiTouchUp calls
		// it whenever buttons may not fire.
		mIsTouch_Mode1 = mIsTouch_Mode2 = mIsTouch_Mode3 = mIsTouch_Unit = mIsTouch_Help = mIsTouch_Gravity = false;
		mTouchIndex_Mode1 = mTouchIndex_Mode2 = mTouchIndex_Mode3 = mTouchIndex_Unit = mTouchIndex_Help = mTouchIndex_Gravity = -1;
		
		ht2Game.HT_SetScale(pLayer_Menu_Mode1, 1.0f, 1.0f);
		ht2Game.HT_SetScale(pLayer_Menu_Mode2, 1.0f, 1.0f);
		ht2Game.HT_SetScale(pLayer_Menu_Mode3, 1.0f, 1.0f);
		ht2Game.HT_SetScale(pLayer_Menu_Unit, 1.0f, 1.0f);
		ht2Game.HT_SetScale(pLayer_Menu_Help, 1.0f, 1.0f);
		ht2Game.HT_SetScale(pLayer_Menu_Gravity, 1.0f, 1.0f);
	}
	//===========
	private void __TouchRect(float mTouchX, float mTouchY, long mTouchIndex_Current)
	//===========
	{
		// Touching the drag handle stops any running menu animation, takes over this touch index,
		// and drops every pressed button so no button can fire while the menu is dragged.
		if (ht2Game.HT_ObjectHitsPoint(pLayer_Menu_Rect, mTouchX, mTouchY) == true)
		{
			ht2Game.HT_SetAnimMoveActive(pLayer_Menu, ht2Init.ht2_STOPPED);
			ht2Game.HT_SetAnimMoveActive(pLayer_Menu_Rope, ht2Init.ht2_STOPPED);
			ht2Game.HT_SetAnimMoveActive(pLayer_Menu_Mode1, ht2Init.ht2_STOPPED);
			ht2Game.HT_SetAnimMoveActive(pLayer_Menu_Mode2, ht2Init.ht2_STOPPED);
			ht2Game.HT_SetAnimMoveActive(pLayer_Menu_Mode3, ht2Init.ht2_STOPPED);
			ht2Game.HT_SetAnimMoveActive(pLayer_Menu_Unit, ht2Init.ht2_STOPPED);
			ht2Game.HT_SetAnimMoveActive(pLayer_Menu_Help, ht2Init.ht2_STOPPED);
			ht2Game.HT_SetAnimMoveActive(pLayer_Menu_Gravity, ht2Init.ht2_STOPPED);
			ht2Game.HT_SetAnimMoveActive(pLayer_Menu_Rect, ht2Init.ht2_STOPPED);
			
			// From here the drag follows only this touch index; Work and MultiTouchUp compare
			// against it.
			mIsTouch = true;
			mTouchIndex = mTouchIndex_Current;
			
			mIsAuto = false;
			mIsAnimating = false;
			
			mIsTouch_Mode1 = mIsTouch_Mode2 = mIsTouch_Mode3 = mIsTouch_Unit = mIsTouch_Help = mIsTouch_Gravity = false;
			mTouchIndex_Mode1 = mTouchIndex_Mode2 = mTouchIndex_Mode3 = mTouchIndex_Unit = mTouchIndex_Help = mTouchIndex_Gravity = -1;
			
			ht2Game.HT_SetScale(pLayer_Menu_Mode1, 1.0f, 1.0f);
			ht2Game.HT_SetScale(pLayer_Menu_Mode2, 1.0f, 1.0f);
			ht2Game.HT_SetScale(pLayer_Menu_Mode3, 1.0f, 1.0f);
			ht2Game.HT_SetScale(pLayer_Menu_Unit, 1.0f, 1.0f);
			ht2Game.HT_SetScale(pLayer_Menu_Help, 1.0f, 1.0f);
			ht2Game.HT_SetScale(pLayer_Menu_Gravity, 1.0f, 1.0f);
			
			// Seeds the auto direction as the opposite of the current status, so grabbing the
			// handle and releasing without a fast move toggles the menu, e.g. an open menu
			// released in place animates to closed and mStatus becomes closed.
			if (mStatus == kMENU_STATUS_OPEN)
				mIsMoveTop = true;
			else
				mIsMoveTop = false;
		}
	}
}
