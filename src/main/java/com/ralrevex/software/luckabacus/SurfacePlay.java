/*
 * Runs one abacus play screen on the ht2Game layer API. It also drives a pull-down menu, an
 * optional sliding unit bar and a scrollable help page. Init_Resources loads textures, frames and
 * sounds, and CreateScreen reads saved settings and builds every layer from them. Each frame,
 * Update samples the touch flags, the MultiTouch callbacks route touches by mStatus, and Work
 * advances the active state, draws, and counts down the activity's interstitial ad timer. mStatus
 * goes from NULL to NORMAL on the first Work call. The help button then cycles it through
 * EXPLAIN_SHOW, EXPLAIN and EXPLAIN_HIDE back to NORMAL. Bead mode, unit bar state and
 * accelerometer use persist through the activity's SharedPreferences in Load and Save, and
 * Free_Resources releases every native handle.
 */
package com.ralrevex.software.luckabacus;

import Sources.FileResources;
import Sources.GameMain;
import Sources.Sound;
import Sources.SurfaceBasic;

import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2UnixTime;
import JaldaLio.ht2Game;
import JaldaLio.ht2Init;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Message;
import android.view.KeyEvent;

import code.MainActivity;

import java.util.ArrayList;

/**
 * Screen class whose lifecycle hooks are overridden from SurfaceBasic; all drawable objects are
 * native handles held as longs, and 0 marks a handle that was never created or has been freed.
 */
public class SurfacePlay extends SurfaceBasic 
{	
	//+++++++++++++++++++++++++++初始化+++++++++++++++++++++++++++++++++++
	public SurfacePlay()
	{
		
	}
	//============================画布层============================
	private long pCanvas;
	/**
	 * Three canvases: pCanvas holds the background and unit bar, pCanvas_Zhu holds only the beads
	 * and is cleared on every mode change, and pCanvas_Menu holds the menu and all help-page
	 * layers.
	 */
	private long pCanvas_Zhu;
	private long pCanvas_Menu;
	//============================背景纹理==========================
	private long pTexture_abacusd;
	/**
	 * The two help textures each carry one 1024-tall page; the page layers are stacked to form a
	 * single long text.
	 */
	private long pTexture_aexplain;
	private long pTexture_bexplain;
	private long pTexture_luckabacus;
	//============================纹理框架==========================
	private long pFrame_Back;
	private long pFrame_abacus43;
	private long pFrame_unit_LR;
	/**
	 * Bead frame with 36 cells; each bead layer is given a random cell when the beads are built.
	 */
	private long pFrame_zhu;
	
	private long pFrame_menu;
	private long pFrame_menu_rope;
	/**
	 * Mode, unit, help and gravity button frames each have two cells, and HT_SetCurrentFrame picks
	 * between them to show the button's state.
	 */
	private long pFrame_menu_mode1;
	private long pFrame_menu_mode2;
	private long pFrame_menu_mode3;
	private long pFrame_menu_unit;
	private long pFrame_menu_help;
	private long pFrame_menu_gravity;
	private long pFrame_menu_rect;
	
	private long pFrame_explain_back;
	private long pFrame_explain_contentA;
	private long pFrame_explain_contentB;
	private long pFrame_explain_scroll;
	private long pFrame_explain_up;
	
	//============================图层索引==========================
	private long pLayer_back_unit = 0;
	/**
	 * Overlay drawn over the unit bar that blinks while the bar is in edit mode and is hidden
	 * otherwise.
	 */
	private long pLayer_unit_LR = 0;
	
	private long pLayer_menu = 0;
	private long pLayer_menu_rope = 0;
	/**
	 * Six menu buttons: indices 0 to 2 pick the bead mode, 3 toggles the unit bar, 4 opens the
	 * help page and 5 toggles accelerometer use.
	 */
	private long[] pLayer_menu_button;
	/**
	 * Invisible grip area that the player drags to pull the menu open or push it closed.
	 */
	private long pLayer_menu_rect = 0;
	
	private long pLayer_explain_bg = 0;
	private long pLayer_explain_contentA = 0;
	private long pLayer_explain_contentB = 0;
	private long pLayer_explain_scroll = 0;
	private long pLayer_explain_goback = 0;
	
	//============================状体============================
	private final byte kSTATUS_NULL = 0;
	/**
	 * The status values are compared only as whole switch cases in Work and the touch routers,
	 * never as bit masks.
	 */
	private final byte kSTATUS_NORMAL = 1;
	private final byte kSTATUS_EXPLAIN_SHOW = 2;
	private final byte kSTATUS_EXPLAIN_HIDE = 4;
	private final byte kSTATUS_EXPLAIN = 8;
	
	/**
	 * Current screen state; touch input is routed only in NORMAL and EXPLAIN, so touches during
	 * NULL, EXPLAIN_SHOW and EXPLAIN_HIDE are dropped.
	 */
	private byte mStatus = kSTATUS_NULL;
	/**
	 * Per-frame touch flags copied in Update; each MultiTouch callback returns at once unless its
	 * matching flag is set.
	 */
	private boolean mIsHit = false;
	private boolean mIsMove = false;
	private boolean mIsUp = false;
	
	//============================菜单============================
	private boolean mMenu_IsVectorUp = false;
	/**
	 * True while the menu rests at its closed end; updated only after an automatic slide stops.
	 */
	private boolean mMenu_IsClose = false;
	/**
	 * Set when a finger releases the menu, and cleared once the menu's move animation has stopped
	 * and mMenu_IsClose has been updated.
	 */
	private boolean mMenu_IsAuto = false;
	private boolean mMenu_IsTouch = false;
	/**
	 * Index of the finger dragging the menu, or -1 when none does.
	 */
	private long mMenu_Touch_Index = 0;
	/**
	 * One-frame pulse set when a finger is lifted inside the grip; MENU_Work treats it as a tap
	 * that toggles a menu resting at either end.
	 */
	private boolean mMenu_IsTouchHit = false;
	//============================按钮============================
	private boolean [] mButton_IsTouch;
	private long [] mButton_Touch_Index;
	
	//============================编码器============================
	private boolean mUnit_IsAllowMove = false;
	private boolean mUnit_IsTouch = false;
	private long mUnit_Touch_Index = 0;
	/**
	 * Hit rectangle of the unit bar as x, y, width, height; element 0 follows the bar layer's x so
	 * touches test against the bar's current position.
	 */
	private float [] mUnit_Rect;
	/**
	 * One-frame pulse, cleared in Update, that asks UNIT_Work to snap the bar to the nearest slot.
	 */
	private boolean mUnit_IsAutoMove = false;
	
	//============================游戏说明============================
	private byte mExplain_Status = 0;
	private boolean mExplain_IsTouch_content = false;
	private boolean mExplain_IsTouch_scroll = false;
	private boolean mExplain_IsTouch_goback = false;
	private long mExplain_Touch_Index_content = 0;
	private long mExplain_Touch_Index_scroll = 0;
	private long mExplain_Touch_Index_goback = 0;
	/**
	 * Scroll-bar hit rectangle as x, y, width, height; its y is rewritten whenever the bar moves
	 * so hits follow the bar.
	 */
	private float [] mExplain_Rect_scroll;
	/**
	 * Per-frame scroll speed of the help text; it carries momentum after a drag ends and decays in
	 * Explain_Work.
	 */
	private float mExplain_velocity = 0;
	//============================算珠============================
	@SuppressWarnings("unchecked")
	private ArrayList<ZHU> [] mArrayList_ZHU_Head = null;
	//============================存档============================
	private boolean mSave_UnitIsOpen;
	/**
	 * Saved x of the unit bar; Save snaps it to one of -184, -92, 0, 92 or 184.
	 */
	private int mSave_UnitPosition;
	private int mSave_ZHU_Mode;
	private boolean mSave_AccelerometerIsOpen;
	//============================音效============================
	private int mSound_OpenMenu = 0;
	private int mSound_CloseMenu = 0;
	private int mSound_ButtonDown = 0;
	//----------------------------------------------
	
	//启动信息：
	@Override
	public void Init_Resources(Context context)
	{	
		// All three canvases must exist before CreateScreen adds layers to them.
		pCanvas = ht2Game.HT_CreateCanvas();
		pCanvas_Zhu = ht2Game.HT_CreateCanvas();
		pCanvas_Menu = ht2Game.HT_CreateCanvas();
		
		// Assets come from GameMain's context; the context argument is not read.
		AssetManager am = GameMain.GetContext().getAssets();
		//读取所有纹理：
		pTexture_abacusd = FileResources.CreateTexture(am, "images/", "abacusd_iphone", "png", 1024, 1024);
		pTexture_aexplain = FileResources.CreateTexture(am, "images/", "aexplain", "png", 1024, 1024);
		pTexture_bexplain = FileResources.CreateTexture(am, "images/", "bexplain", "png", 1024, 1024);
		pTexture_luckabacus = FileResources.CreateTexture(am, "images/", "luckabacus_960x640", "png", 1024, 512);	
		
		//创建所有纹理框架
		float[] rect_abacus = {0, 0, 960, 640};
		// Each rect array lists x, y, width, height per cell, and the last argument gives the cell
		// count.
		pFrame_Back = ht2Game.HT_CreateFrame3(pTexture_abacusd, rect_abacus, 1);
		float[] rect_abacus43 = {0, 397, 456, 30};  
		pFrame_abacus43 = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_abacus43, 1);
		float[] rect_unit_LR = {456, 397, 456, 30};  
		pFrame_unit_LR = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_unit_LR, 1);
		// The generated array is passed with a count of 36, matching the 0 to 35 range used when
		// beads get a random cell.
		float[] rect_zhu = ht2Game.HT_CreateFrameArray(0,641,11,86,44,36);
		pFrame_zhu = ht2Game.HT_CreateFrame3(pTexture_abacusd, rect_zhu, 36);
		float[] rect_menu = {0, 0, 960, 166};
		pFrame_menu = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_menu, 1);	
		float[] rect_menu_rope = {0, 167, 31, 115};
		pFrame_menu_rope = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_menu_rope, 1);
		// Cell 0 is the upper 114x115 block at source y 167 and cell 1 the block directly below at
		// y 282.
		float[] rect_menu_mode1 = {31, 167, 114, 115,31, 282, 114, 115};
		pFrame_menu_mode1 = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_menu_mode1, 2);
		float[] rect_menu_mode2 = {145, 167, 114, 115,145, 282, 114, 115};
		pFrame_menu_mode2 = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_menu_mode2, 2);
		float[] rect_menu_mode3 = {259, 167, 114, 115,259, 282, 114, 115};
		pFrame_menu_mode3 = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_menu_mode3, 2);
		float[] rect_menu_unit = {373, 167, 114, 115,373, 282, 114, 115};
		pFrame_menu_unit = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_menu_unit, 2);
		float[] rect_menu_help = {487, 167, 114, 115,487, 282, 114, 115};
		pFrame_menu_help = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_menu_help, 2);
		float[] rect_menu_gravity = {601, 167, 114, 115,601, 282, 114, 115};
		pFrame_menu_gravity = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_menu_gravity, 2);
		// This 10x10 source is stretched to a 58x258 layer at zero alpha, so the grip is never
		// visible.
		float[] rect_menu_rect = {90, 450, 10, 10};
		pFrame_menu_rect = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_menu_rect, 1);
		// A 960x2 strip stretched to a 960x640 layer forms the help background.
		float[] rect_explain_back = {0, 0, 960, 2};
		pFrame_explain_back = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_explain_back, 1);
		
		// Both pages use the same source rectangle on different textures, so they are equal in
		// size and line up in x.
		float[] rect_explain_contentA = {42, 0, 830, 1024};
		pFrame_explain_contentA = ht2Game.HT_CreateFrame3(pTexture_aexplain, rect_explain_contentA, 1);
        
		float[] rect_explain_contentB = {42, 0, 830, 1024};
		pFrame_explain_contentB = ht2Game.HT_CreateFrame3(pTexture_bexplain, rect_explain_contentB, 1);
		float[] rect_explain_scroll = {829, 167, 36, 206};
		pFrame_explain_scroll = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_explain_scroll, 1);
		float[] rect_explain_up = {715, 167, 114, 115};
		pFrame_explain_up = ht2Game.HT_CreateFrame3(pTexture_luckabacus, rect_explain_up, 1);
		
		//创建音效信息：
		mSound_OpenMenu = Sound.loadSound(am, "sounds/", "open.mp3");
		mSound_CloseMenu = Sound.loadSound(am, "sounds/", "close.mp3");
		mSound_ButtonDown = Sound.loadSound(am, "sounds/", "ButtonDown.mp3");
		// The collision and turn sounds sit in static ZHU fields, so every bead shares one id of
		// each.
		ZHU.mSound_Collision1 = Sound.loadSound(am, "sounds/", "collision1.mp3");
		ZHU.mSound_Collision2 = Sound.loadSound(am, "sounds/", "collision2.mp3");
		ZHU.mSound_Turn = Sound.loadSound(am, "sounds/", "turn.mp3");
	}
	
	//卸载信息：
	@Override
	public void Free_Resources()
	{
		//清除所有画布层：
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas);
		// Canvases are freed first, then frames, then the textures the frames are cut from.
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Zhu);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Menu);
		
		// Zeroing each handle after freeing keeps the fields from holding freed handles until
		// Init_Resources runs again.
		pCanvas = 0;
		pCanvas_Zhu = 0;
		pCanvas_Menu = 0;
		
		//清除所有纹理框架
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Back);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_abacus43);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_unit_LR);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_zhu);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_menu);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_menu_rope);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_menu_mode1);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_menu_mode2);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_menu_mode3);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_menu_unit);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_menu_help);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_menu_gravity);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_menu_rect);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_explain_back);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_explain_contentA);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_explain_contentB);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_explain_scroll);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_explain_up);
		
		pFrame_Back = 0;
		pFrame_abacus43 = 0;
		pFrame_unit_LR = 0;
		pFrame_zhu = 0;
		pFrame_menu = 0;
		pFrame_menu_rope = 0;
		pFrame_menu_mode1 = 0;
		pFrame_menu_mode2 = 0;
		pFrame_menu_mode3 = 0;
		pFrame_menu_unit = 0;
		pFrame_menu_help = 0;
		pFrame_menu_gravity = 0;
		pFrame_menu_rect = 0;
		pFrame_explain_back = 0;
		pFrame_explain_contentA = 0;
		pFrame_explain_contentB = 0;
		pFrame_explain_scroll = 0;
		pFrame_explain_up = 0;
		
		//卸载纹理：
		ht2Game.HT_RemoveAndFreeTexture(pTexture_abacusd);
		ht2Game.HT_RemoveAndFreeTexture(pTexture_aexplain);
		ht2Game.HT_RemoveAndFreeTexture(pTexture_bexplain);
		ht2Game.HT_RemoveAndFreeTexture(pTexture_luckabacus);
		
		pTexture_abacusd = 0;
		pTexture_aexplain = 0;
		pTexture_bexplain = 0;
		pTexture_luckabacus = 0;
		
		//释放音效信息：
		Sound.Free(mSound_OpenMenu);
		Sound.Free(mSound_CloseMenu);
		Sound.Free(mSound_ButtonDown);
		mSound_OpenMenu = 0;
		mSound_CloseMenu = 0;
		mSound_ButtonDown = 0;
		// The shared ZHU sounds are released here as well, leaving their ids at 0 until
		// Init_Resources loads them again.
		Sound.Free(ZHU.mSound_Collision1);
		Sound.Free(ZHU.mSound_Collision2);
		Sound.Free(ZHU.mSound_Turn);
		ZHU.mSound_Collision1 = 0;
		ZHU.mSound_Collision2 = 0;
		ZHU.mSound_Turn = 0;
	}
	
	//创建游戏：
	@Override
	@SuppressWarnings("unchecked")
	public void CreateScreen()
	{
		// Eighteen bead lists: indices 0 to 8 hold the upper beads of each column and 9 to 17 the
		// lower beads of the same columns.
		mArrayList_ZHU_Head = new ArrayList[18];
		for(int i = 0;i<18;i++)
		{
			// Nulled here and replaced with fresh lists by MENU_SetZHUMode before any bead is
			// added.
			mArrayList_ZHU_Head[i] = null;
		}
		// Defaults used when nothing is saved; Load overwrites them only if a save exists, and
		// otherwise writes these defaults out.
		mSave_ZHU_Mode = 0;
		mSave_UnitIsOpen = false;
		mSave_AccelerometerIsOpen = true;
		mSave_UnitPosition = 0;
		// Load has to run before the layers below are set up, because the mode, unit and
		// accelerometer settings decide their frames and positions.
		Load();
		
		//创建底层UI：
		ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, 960, 640, pFrame_Back, (byte)1);
		
		// The unit bar and its overlay share position and size; the overlay starts hidden because
		// edit mode starts off.
		pLayer_back_unit = ht2Game.HT_CreateImageLayer(pCanvas, 0, 26, 456, 30, pFrame_abacus43, (byte)1);
		pLayer_unit_LR = ht2Game.HT_CreateImageLayer(pCanvas, 0, 26, 456, 30, pFrame_unit_LR, (byte)1);
		ht2Game.HT_SetVisible(pLayer_unit_LR, false);
		
		//创建菜单UI：
		pLayer_menu_button = new long[6];
		// Menu layers are created at their open y values (panel 237, rope 119, buttons 250, grip
		// 191) and shifted to the closed position further down.
		pLayer_menu = ht2Game.HT_CreateImageLayer(pCanvas_Menu, 0, 237, 960, 166, pFrame_menu, (byte)1);
		pLayer_menu_rope = ht2Game.HT_CreateImageLayer(pCanvas_Menu, -450, 119, 31, 115, pFrame_menu_rope, (byte)1);
		pLayer_menu_button[0] = ht2Game.HT_CreateImageLayer(pCanvas_Menu, -320, 250, 114, 115, pFrame_menu_mode1, (byte)1);
		pLayer_menu_button[1] = ht2Game.HT_CreateImageLayer(pCanvas_Menu, -180, 250, 114, 115, pFrame_menu_mode2, (byte)1);
		pLayer_menu_button[2] = ht2Game.HT_CreateImageLayer(pCanvas_Menu, -40, 250, 114, 115, pFrame_menu_mode3, (byte)1);
		pLayer_menu_button[3] = ht2Game.HT_CreateImageLayer(pCanvas_Menu, 100, 250, 114, 115, pFrame_menu_unit, (byte)1);
		pLayer_menu_button[4] = ht2Game.HT_CreateImageLayer(pCanvas_Menu, 240, 250, 114, 115, pFrame_menu_help, (byte)1);
		pLayer_menu_button[5] = ht2Game.HT_CreateImageLayer(pCanvas_Menu, 380, 250, 114, 115, pFrame_menu_gravity, (byte)1);
		// The grip is 58 wide and 258 tall and spans the rope's area; alpha 0 keeps it invisible
		// while it still answers hit tests.
		pLayer_menu_rect = ht2Game.HT_CreateImageLayer(pCanvas_Menu, -450, 191, 58, 258, pFrame_menu_rect, (byte)1);
		ht2Game.HT_SetAlpha(pLayer_menu_rect, 0);
		
		//创建游戏说明UI：
		pLayer_explain_bg = ht2Game.HT_CreateImageLayer(pCanvas_Menu, 0, 0, 960, 640, pFrame_explain_back, (byte)1);
		// Page A rests at y -250 and page B at -1274, exactly 1024 (one page height) apart, so the
		// two read as one column.
		pLayer_explain_contentA = ht2Game.HT_CreateImageLayer(pCanvas_Menu, -3, -250, 830, 1024, pFrame_explain_contentA, (byte)1);
		pLayer_explain_contentB = ht2Game.HT_CreateImageLayer(pCanvas_Menu, -3, -1274, 830, 1024, pFrame_explain_contentB, (byte)1);
		// The scroll bar starts at y 207, the upper end of its travel from 207 down to -207.
		pLayer_explain_scroll = ht2Game.HT_CreateImageLayer(pCanvas_Menu, -450, 207, 36, 206, pFrame_explain_scroll, (byte)1);
		pLayer_explain_goback = ht2Game.HT_CreateImageLayer(pCanvas_Menu, 420, 255, 114, 115, pFrame_explain_up, (byte)1);
		// The help background is parked at y 640, off screen, until Explain_Show slides it to 0.
		ht2Game.HT_SetPosition(pLayer_explain_bg, ht2Game.HT_GetX(pLayer_explain_bg), 640);
		ht2Game.HT_SetVisible(pLayer_explain_bg, false);
		ht2Game.HT_SetVisible(pLayer_explain_contentA, false);
		ht2Game.HT_SetVisible(pLayer_explain_contentB, false);
		ht2Game.HT_SetVisible(pLayer_explain_scroll, false);
		ht2Game.HT_SetVisible(pLayer_explain_goback, false);
		
		// Starting in NULL makes the first Work call switch to NORMAL before any touch is routed.
		mStatus = kSTATUS_NULL;
		mIsHit = false;
		mIsMove = false;
		mIsUp = false;
		
		mMenu_IsVectorUp = false;
		// Marked closed because the menu layers are shifted to the closed position just below.
		mMenu_IsClose = true;
		mMenu_IsAuto = false;
		mMenu_IsTouch = false;
		// -1 is the no-finger marker for every touch index in this class.
		mMenu_Touch_Index = -1;
		mMenu_IsTouchHit = false;
		
		mButton_IsTouch = new boolean[6];
		mButton_Touch_Index = new long[6];
		for(int i = 0;i<6;i++)
		{
			mButton_IsTouch[i] = false;
			mButton_Touch_Index[i] = -1;
		}
		
		mUnit_IsAllowMove = false;
		mUnit_IsTouch = false;
		mUnit_Touch_Index = -1;
		// The unit hit area is 510x90, larger than the 456x30 bar image it covers.
		mUnit_Rect = new float[4];
		mUnit_Rect[0] = 0;
		mUnit_Rect[1] = 26;
		mUnit_Rect[2] = 510;
		mUnit_Rect[3] = 90;
		mUnit_IsAutoMove = false;
		
		mExplain_Status = 0;
		// The scroll hit area is 56 wide around a 36-wide bar graphic, and starts at the bar's own
		// position.
		mExplain_Rect_scroll = new float[4];
		mExplain_Rect_scroll[0] = -450;
		mExplain_Rect_scroll[1] = 207;
		mExplain_Rect_scroll[2] = 56;
		mExplain_Rect_scroll[3] = 206;
		
		// The menu starts 134 higher than its open layout, which is the closed position. For
		// example, the rope goes from 119 to 253 and the panel from 237 to 371.
		ht2Game.HT_SetMoveXY(pLayer_menu, 0, 134);
		// Buttons and grip take the same 134 shift so every menu layer keeps its offset from the
		// rope.
		for(int i = 0;i<6;i++)
		{
			ht2Game.HT_SetMoveXY(pLayer_menu_button[i], 0, 134);
		}
		ht2Game.HT_SetMoveXY(pLayer_menu_rope, 0, 134);
		ht2Game.HT_SetMoveXY(pLayer_menu_rect, 0, 134);
		
		//创建算珠：
		MENU_SetZHUMode(mSave_ZHU_Mode,false);
		
		// A restored unit bar is shown at its saved x but stays out of edit mode, so it cannot be
		// dragged until the unit button is used again.
		if(!mSave_UnitIsOpen)
		{
			ht2Game.HT_SetVisible(pLayer_back_unit, false);
			ht2Game.HT_SetCurrentFrame(pLayer_menu_button[3],1);	
		}else
		{
			ht2Game.HT_SetVisible(pLayer_back_unit, true);
			ht2Game.HT_SetCurrentFrame(pLayer_menu_button[3],0);
			ht2Game.HT_SetPosition(pLayer_back_unit, mSave_UnitPosition, ht2Game.HT_GetY(pLayer_back_unit));
            ht2Game.HT_SetPosition(pLayer_unit_LR, mSave_UnitPosition, ht2Game.HT_GetY(pLayer_unit_LR));
            // Keeping the rect x equal to the layer x avoids a resync on the first UNIT_Work call.
            mUnit_Rect[0] = mSave_UnitPosition;
		}
		
		// For the gravity button, cell 1 means accelerometer on and cell 0 means off.
		if(mSave_AccelerometerIsOpen)
            ht2Game.HT_SetCurrentFrame(pLayer_menu_button[5],1);
        else
            ht2Game.HT_SetCurrentFrame(pLayer_menu_button[5],0);
		// Drops any tracked touch points so none carry into the first frame of this screen.
		ht2Game.HT_CleanAllMultiTouch();
	}
	
	//循环更新：
	@Override
	public void Update()
	{
		// Touch flags are sampled once per frame; the MultiTouch routers and the menu, unit and
		// help logic all test these copies.
		mIsHit = ht2Game.HT_TouchHit();
		mIsMove = ht2Game.HT_TouchMove();
		mIsUp = ht2Game.HT_TouchUp();
		// Both pulses last only until the next Update, so Work has to run after the touch callback
		// that sets them and before the next Update for them to take effect.
		mMenu_IsTouchHit = false;
		mUnit_IsAutoMove = false;	
	}
	
	//按下：
	@Override
	public void SingleControl(float x, float y, boolean isHit, boolean isMove, boolean isUp, boolean IsPause) 
	{
		// Single-touch input is left entirely to the base class; this screen works only through
		// the MultiTouch callbacks.
		super.SingleControl(x, y, isHit, isMove, isUp, IsPause);
	}
	
	/**
	 * Each touch-down is offered to every part of the current state in turn, and each tests the
	 * point on its own, so one finger can press a button and also grab a bead under it.
	 */
	@Override
	public void MultiTouchDown(float x,float y,long Index)
	{
		if(!mIsHit)
    	{
    		return;
    	}
    	
		switch(mStatus)
		{
			case kSTATUS_NORMAL:
			{
				MENU_MultiTouchDown(x,y,Index);	
				BUTTON_MultiTouchDown(x,y,Index);
				ZHU_MultiTouchDown(x,y,Index);
				UNIT_MultiTouchDown(x,y,Index);
			}break;
			case kSTATUS_EXPLAIN:
			{
				Explain_MultiTouchDown(x,y,Index);
			}break;
		}
	}
	/**
	 * Same routing as touch-down; the move handlers let a finger sliding onto an object pick it
	 * up.
	 */
	@Override
	public void MultiTouchMove(float x, float y, long Index) 
	{
		if(!mIsMove)
		{
			return;
		}
		switch(mStatus)
		{
			case kSTATUS_NORMAL:
			{
				MENU_MultiTouchMove(x,y,Index);
				BUTTON_MultiTouchMove(x,y,Index);
				ZHU_MultiTouchMove(x,y,Index);
				UNIT_MultiTouchMove(x,y,Index);
			}break;
			case kSTATUS_EXPLAIN:
			{
				Explain_MultiTouchMove(x,y,Index);
			}break;
		}
	}
	
	/**
	 * Each handler releases only the objects held by the finger index that was lifted.
	 */
	@Override
	public void MultiTouchUp(float x, float y, long Index) 
	{
		if(!mIsUp)
		{
			return;
		}
		switch(mStatus)
		{
			case kSTATUS_NORMAL:
			{
				MENU_MultiTouchUp(x,y,Index);
				BUTTON_MultiTouchUp(x,y,Index);
				ZHU_MultiTouchUp(x,y,Index);
				UNIT_MultiTouchUp(x,y,Index);
			}break;
			case kSTATUS_EXPLAIN:
			{
				Explain_MultiTouchUp(x,y,Index);
			}break;
		}
	}
	
	//按下返回键:
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		// Auto-repeat events are ignored so holding Back calls GameMain.finish only once; false is
		// returned for every key.
		if(event.getRepeatCount()==0)
		{
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
				{
					GameMain.finish();
				}break;
			}
		}
		
		return false;
		
	}
	
	//弹起：
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event)
	{
		// Key releases are passed straight to the base class.
		return super.onKeyUp(keyCode, event);
	}
	
	//循环：
	@Override
	public void Work()
	{
		// The state machine runs before HT_Draw, so each frame draws the result of this frame's
		// updates.
		switch(mStatus)
		{
		    case kSTATUS_NULL:
            {
                mStatus = kSTATUS_NORMAL;
                
            }break;
			case kSTATUS_NORMAL:
			{
				// The menu is handled first, then the auto-close check, beads and unit bar, all on
				// the same frame's touch data.
				MENU_Work();
				MENU_Hit_AutoClose();
				ZHU_Work();
				UNIT_Work();
				
			}break;
			case kSTATUS_EXPLAIN_SHOW:
			{
				Explain_Show();
			}break;
			case kSTATUS_EXPLAIN_HIDE:
			{
				Explain_Hide();
			}break;
			case kSTATUS_EXPLAIN:
			{
				Explain_Work();
			}break;
		}
		
		// Drawing happens on every Work call whatever the state, including the one-time NULL
		// frame.
		ht2Game.HT_Draw();
		
		//定时全屏插页广告的显示时机：
		if(!((MainActivity)GameMain.GetContext()).mInterstitialAd_IsShow)
		{
			if(((MainActivity)GameMain.GetContext()).mInterstitialAd_IsReceive)
			{
				if(((MainActivity)GameMain.GetContext()).mInterstitialAd_WaitTime<=0)//可以插播广告
				{
					//插播广告：
					Message msg = new Message();
					msg.what = 1;
					((MainActivity)GameMain.GetContext()).mHandler.sendMessage(msg);
				}else//还没到插广告的时刻
				{
					((MainActivity)GameMain.GetContext()).mInterstitialAd_WaitTime--;
				}
			}else//无广告，等待一段时间后在检查
			{
				// Without a received ad the wait still counts down but stops at 0; from 3 it goes
				// 2, 1, 0 and then stays, so a later ad can be requested at once.
				if(((MainActivity)GameMain.GetContext()).mInterstitialAd_WaitTime>0)
				{
					((MainActivity)GameMain.GetContext()).mInterstitialAd_WaitTime--;
				}
			}
		}
	}
	
	//+++++++++++++++++++++++++++++++++算珠+++++++++++++++++++++++++++++++++
	private void ZHU_MultiTouchDown(float x,float y,long Index)
	{
		// The hit box is the layer size widened by 6 and heightened by 10; a bead already held
		// keeps its first finger, while one finger may pick up several beads whose boxes contain
		// it.
		if(ZHU.mArrayList_ZHU != null)
    	{
    		for(ZHU zhu: ZHU.mArrayList_ZHU)
    		{
    			if(!zhu.mIsTouch)
    			{
    				if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(zhu.pLayer), ht2Game.HT_GetY(zhu.pLayer), ht2Game.HT_GetWidth(zhu.pLayer)+6, ht2Game.HT_GetHeight(zhu.pLayer)+10, x, y))
    				{
    					zhu.mIsTouch = true;
    					zhu.mTouch_Index = Index;
    				}
    			}
    		}
    	}
	}
	/**
	 * Repeating the pick-up on move lets a finger that slides onto a bead start turning it without
	 * lifting.
	 */
	private void ZHU_MultiTouchMove(float x,float y,long Index)
	{
		if(ZHU.mArrayList_ZHU != null)
    	{
    		for(ZHU zhu: ZHU.mArrayList_ZHU)
    		{
    			if(!zhu.mIsTouch)
    			{
    				if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(zhu.pLayer), ht2Game.HT_GetY(zhu.pLayer), ht2Game.HT_GetWidth(zhu.pLayer)+6, ht2Game.HT_GetHeight(zhu.pLayer)+10, x, y))
    				{
    					zhu.mIsTouch = true;
    					zhu.mTouch_Index = Index;
    				}
    			}
    		}
    	}
	}
	/**
	 * Only beads owned by the lifted finger index are released; others keep their fingers.
	 */
	private void ZHU_MultiTouchUp(float x,float y,long Index)
	{
		if(ZHU.mArrayList_ZHU != null)
    	{
    		for(ZHU zhu: ZHU.mArrayList_ZHU)
    		{
    			if(zhu.mIsTouch)
    			{
    				if(Index == zhu.mTouch_Index)
    				{
    					zhu.mIsTouch = false;
    					zhu.mTouch_Index = -1;
    				}
    			}
    		}
    	}
	}
	
	private void ZHU_Work()
    {
		// Accelerometer x is used only when enabled, and values between -6.2 and 3.8 count as 0;
		// for example 5.0 is kept while 2.0 becomes 0.
		float AccelerationX = 0;
		if(mSave_AccelerometerIsOpen)
		{
			AccelerationX = ht2Game.HT_GetAccelerationX();
	        if(AccelerationX<3.8f&&AccelerationX>-6.2f)
	        {
	            AccelerationX = 0;
	        }
		}
        
		if(ZHU.mArrayList_ZHU != null)
    	{
    		for(ZHU zhu: ZHU.mArrayList_ZHU)
    		{
    			// A held bead takes the finger's movement since the last frame as its velocity,
    			// and the x part turns it through ZHU.Rotate.
    			if(zhu.mIsTouch)
    			{
    				ht2Game.HT_FindMultiTouch(zhu.mTouch_Index);
                    zhu.mVelocity_x = ht2Game.HT_GetFindMultiTouchX() - ht2Game.HT_GetFindOldMultiTouchX();
                    zhu.mVelocity_y = ht2Game.HT_GetFindMultiTouchY() - ht2Game.HT_GetFindOldMultiTouchY();
                    ZHU.Rotate(zhu, zhu.mVelocity_x);
    			}else
    			{
    				// A free bead's turn speed decays by 0.8 per frame and snaps to 0 inside (-1,
    				// 1); from 10 it runs 8, 6.4, 5.12 and so on, and is zero after 11 frames.
    				if(zhu.mVelocity_x != 0)
    		        {
    		            zhu.mVelocity_x *= 0.8f;
    		            if(zhu.mVelocity_x<1&&zhu.mVelocity_x>-1)
    		            {
    		                zhu.mVelocity_x = 0;
    		            }
    		            ZHU.Rotate(zhu, zhu.mVelocity_x);
    		        }
    				// The tilt value is added before the 0.7 damping, so steady tilt a settles at
    				// v = 0.7(v + a), that is about 2.33a; a tilt of 5 settles near 11.7.
    				zhu.mVelocity_y += AccelerationX;
    		        if(zhu.mVelocity_y != 0)
    		        {
    		            zhu.mVelocity_y *= 0.7f;
    		            if(zhu.mVelocity_y<1&&zhu.mVelocity_y>-1)
    		            {
    		                zhu.mVelocity_y = 0;
    		            }
    		        }
    			}
    		}
    	}
		//算珠碰撞计算：
		ZHU.mIsPlay_Collision1 = false;
		ZHU.mIsPlay_Collision2 = false;
		// Every one of the eighteen bead lists is checked each frame, upper and lower columns
		// alike.
		for(int i = 0;i<18;i++)
		{
			ZHU.Check_Collision(mArrayList_ZHU_Head[i], true);
		}
		
		if(ZHU.mIsPlay_Collision1)
		{
			Sound.Play(ZHU.mSound_Collision1, false);
		}
		if(ZHU.mIsPlay_Collision2)
		{
			Sound.Play(ZHU.mSound_Collision2, false);
		}
		//检查算珠触摸是否仍在算珠上：
		if(ZHU.mArrayList_ZHU != null)
    	{
    		for(ZHU zhu: ZHU.mArrayList_ZHU)
    		{
    			if(zhu.mIsTouch)
    			{
    				ht2Game.HT_FindMultiTouch(zhu.mTouch_Index);
    				if(!ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(zhu.pLayer), ht2Game.HT_GetY(zhu.pLayer), ht2Game.HT_GetWidth(zhu.pLayer)+6, ht2Game.HT_GetHeight(zhu.pLayer)+10, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
    				{
    					zhu.mIsTouch = false;
    					zhu.mTouch_Index = -1;
    				}
    			}
    		}
    	}
    }
	
	/**
	 * Stops every bead's turn sound stream still playing and marks it -1, meaning no stream.
	 */
	private void ZHU_Stop_turn_sound()
	{
		if(ZHU.mArrayList_ZHU != null)
    	{
    		for(ZHU zhu: ZHU.mArrayList_ZHU)
    		{
    			if(zhu.mStreamID_Turn!=-1)
    			{
    				Sound.Stop(zhu.mStreamID_Turn);
    				zhu.mStreamID_Turn = -1;
    			}
    		}
    	}
	}
	//+++++++++++++++++++++++++++++++++菜单+++++++++++++++++++++++++++++++++
    private void MENU_MultiTouchDown(float x,float y,long Index)
	{
    	//按下时候，判断是否按在菜单弹出缝隙位置：
    	if(!mMenu_IsTouch)//如果没有被其他手指按下
    	{
    		// Grabbing the grip stops the menu slide so the drag starts from the current position;
    		// the direction is set to head back to the end the menu was at, so a short drag that
    		// is released returns there.
    		if(ht2Game.HT_ObjectHitsPoint(pLayer_menu_rect, x, y))
    		{
    			ht2Game.HT_SetAnimMoveActive(pLayer_menu, ht2Init.ht2_STOPPED);
    			ht2Game.HT_SetAnimMoveActive(pLayer_menu_rope, ht2Init.ht2_STOPPED);
    			for(int i = 0;i<6;i++)
    				ht2Game.HT_SetAnimMoveActive(pLayer_menu_button[i], ht2Init.ht2_STOPPED);
    			
    			if(mMenu_IsClose)
	    			mMenu_IsVectorUp = false;
	    		else
	    			mMenu_IsVectorUp = true;
	    		mMenu_IsTouch = true;
	    		mMenu_IsAuto = false;
	    		mMenu_Touch_Index = Index;
    		}
    	}
	}
    /**
     * A finger sliding onto the grip also grabs the menu, but keeps the current direction instead
     * of resetting it.
     */
    private void MENU_MultiTouchMove(float x,float y,long Index)
    {
    	if(!mMenu_IsTouch)
    	{
    		if(ht2Game.HT_ObjectHitsPoint(pLayer_menu_rect, x, y))
    		{
    			ht2Game.HT_SetAnimMoveActive(pLayer_menu, ht2Init.ht2_STOPPED);
    			ht2Game.HT_SetAnimMoveActive(pLayer_menu_rope, ht2Init.ht2_STOPPED);
    			for(int i = 0;i<6;i++)
    				ht2Game.HT_SetAnimMoveActive(pLayer_menu_button[i], ht2Init.ht2_STOPPED);
    			mMenu_IsTouch = true;
	    		mMenu_IsAuto = false;
	    		mMenu_Touch_Index = Index;
    		}
    	}
    }
    /**
     * Releasing the menu hands it to the automatic slide; lifting inside the grip also raises the
     * tap pulse for MENU_Work.
     */
    private void MENU_MultiTouchUp(float x,float y,long Index)
    {
    	if(mMenu_IsTouch)
		{
			if(mMenu_Touch_Index == Index)
			{
				mMenu_IsTouch = false;
				mMenu_IsAuto = true;
				mMenu_Touch_Index = -1;
				if(ht2Game.HT_ObjectHitsPoint(pLayer_menu_rect, x, y))
				{
					mMenu_IsTouchHit = true;
				}
			}
		}
    }
    
    /**
     * While the menu is open, a new touch closes it only if every active touch point has y 180 or
     * less; any point above 180 cancels the close.
     */
    private void MENU_Hit_AutoClose()
    {
    	if(!mMenu_IsClose)
    	{
	    	boolean IsCheckCloseMenu = false;
	    	if(mIsHit)
	    	{
		    	IsCheckCloseMenu = true;
		    	ht2Game.HT_ResetMultiTouch();
		    	// Walks every tracked touch with the Reset, IsEOF and Next cursor; the cursor is
		    	// shared, so no other touch walk may run inside this loop.
		    	while(!ht2Game.HT_MultiTouchIsEOF())
		    	{
		    		if(ht2Game.HT_GetMultiTouchY()>180)
		    		{
		    			IsCheckCloseMenu = false;
		    			break;
		    		}
		    		ht2Game.HT_NextMultiTouch();
		    	}
	    	}
	    	
	    	if(IsCheckCloseMenu)
	    	{
		    	int MoveSpeed = 8;
		    	
		    	if(!mMenu_IsTouch)
		    	{
		    		// ht2_STOPPED is how the code tells that a layer is at rest. The close
		    		// starts only when the menu is not already moving.
		    		if(ht2Game.HT_GetAnimMoveActive(pLayer_menu_rope) == ht2Init.ht2_STOPPED)//如果菜单处于静止状态
			    	{
		    			mMenu_IsAuto = true;
			    		// Closes by sliding everything up 134 to the closed y values. This
			    		// uses the same targets as MoveMode 1 in MENU_Work.
			    		ht2Game.HT_AnimateMove(pLayer_menu, ht2Game.HT_GetX(pLayer_menu), ht2Game.HT_GetY(pLayer_menu), ht2Game.HT_GetX(pLayer_menu), 237+134, MoveSpeed, 0, 0);
			    		ht2Game.HT_AnimateMove(pLayer_menu_rope, ht2Game.HT_GetX(pLayer_menu_rope), ht2Game.HT_GetY(pLayer_menu_rope), ht2Game.HT_GetX(pLayer_menu_rope), 119+134, MoveSpeed, 0, 0);
			    		for(int i = 0;i<6;i++)
			    		{
			    			ht2Game.HT_AnimateMove(pLayer_menu_button[i], ht2Game.HT_GetX(pLayer_menu_button[i]), ht2Game.HT_GetY(pLayer_menu_button[i]), ht2Game.HT_GetX(pLayer_menu_button[i]), 250+134, MoveSpeed, 0, 0);
			    		}
			    		ht2Game.HT_AnimateMove(pLayer_menu_rect, ht2Game.HT_GetX(pLayer_menu_rect), ht2Game.HT_GetY(pLayer_menu_rect), ht2Game.HT_GetX(pLayer_menu_rect), 191+134, MoveSpeed, 0, 0);
			    		
			    		Sound.Play(mSound_CloseMenu, false);
			    	}
		    	}
	    	}
    	}
    }
    private void MENU_Work()
    {
    	// MoveMode 0 leaves the menu alone, 1 animates it closed (up), and 2 animates it open
    	// (down).
    	byte MoveMode = 0;//0:stay, 1:up, 2:down
    	// The speed passed to every open and close slide here.
    	int MoveSpeed = 8;
    	
    	//按下，判断菜单：
    	if(mIsUp)
		{
    		if(!mMenu_IsTouch)
    		{
    			//判断是否有多点触摸：
				ht2Game.HT_ResetMultiTouch();
				while(!ht2Game.HT_MultiTouchIsEOF())
			   	{
					if(ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_DOWN || ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_MOVE)
					{
						
						if(ht2Game.HT_ObjectHitsPoint(pLayer_menu_rect, ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
						{
							ht2Game.HT_SetAnimMoveActive(pLayer_menu, ht2Init.ht2_STOPPED);
							ht2Game.HT_SetAnimMoveActive(pLayer_menu_rope, ht2Init.ht2_STOPPED);
							for(int i = 0;i<6;i++)
								ht2Game.HT_SetAnimMoveActive(pLayer_menu_button[i], ht2Init.ht2_STOPPED);
							
		    				mMenu_IsTouch = true;
		    				mMenu_IsAuto = false;
				    		mMenu_Touch_Index = ht2Game.HT_GetMultiTouchIndex();
				    		break;
						}
					}
					ht2Game.HT_NextMultiTouch();
			   	}
    		}
		}
    	
		//移动中：
    	if(mMenu_IsTouch)
    	{
    		// The menu follows the finger's vertical movement since last frame, with all layers
    		// shifted together to keep their spacing.
    		ht2Game.HT_FindMultiTouch(mMenu_Touch_Index);
	    	float offsetY = ht2Game.HT_GetFindMultiTouchY()-ht2Game.HT_GetFindOldMultiTouchY();
	    		
	    	ht2Game.HT_SetMoveXY(pLayer_menu, 0, offsetY);
			ht2Game.HT_SetMoveXY(pLayer_menu_rope, 0, offsetY);
			for(int i = 0;i<6;i++)
			{
				ht2Game.HT_SetMoveXY(pLayer_menu_button[i], 0, offsetY);
			}
			ht2Game.HT_SetMoveXY(pLayer_menu_rect, 0, offsetY);
			
			if(offsetY!=0)
			{
				if(offsetY>0)
				{
					// Only moves larger than 5 per frame change the direction, so slow drags keep
					// the direction chosen earlier.
					if(offsetY>5)
					{
						mMenu_IsVectorUp = true;
					}
					// Past the closed end the layers snap to the closed y values: panel 371, rope
					// 253, buttons 384, grip 325, each 134 above its open value.
					if(ht2Game.HT_GetY(pLayer_menu_rope)>=253)
		    		{
						ht2Game.HT_SetPosition(pLayer_menu, ht2Game.HT_GetX(pLayer_menu), 371);
						ht2Game.HT_SetPosition(pLayer_menu_rope, ht2Game.HT_GetX(pLayer_menu_rope), 253);
						for(int i = 0;i<6;i++)
						{
							ht2Game.HT_SetPosition(pLayer_menu_button[i], ht2Game.HT_GetX(pLayer_menu_button[i]), 384);
						}
						ht2Game.HT_SetPosition(pLayer_menu_rect, ht2Game.HT_GetX(pLayer_menu_rect), 325);
		    		}
				}else
				{
					if(offsetY<-5)
					{
						mMenu_IsVectorUp = false;
					}
					// Past the open end the layers snap back to their open values: panel 237, rope
					// 119, buttons 250, grip 191.
					if(ht2Game.HT_GetY(pLayer_menu_rope)<=119)
		    		{
						ht2Game.HT_SetPosition(pLayer_menu, ht2Game.HT_GetX(pLayer_menu), 237);
						ht2Game.HT_SetPosition(pLayer_menu_rope, ht2Game.HT_GetX(pLayer_menu_rope), 119);
						for(int i = 0;i<6;i++)
						{
							ht2Game.HT_SetPosition(pLayer_menu_button[i], ht2Game.HT_GetX(pLayer_menu_button[i]), 250);
						}
						ht2Game.HT_SetPosition(pLayer_menu_rect, ht2Game.HT_GetX(pLayer_menu_rect), 191);
		    		}
				}
			}
			// A finger that slides off the grip lets go of the menu, and the scan below looks for
			// another finger to take over.
			ht2Game.HT_FindMultiTouch(mMenu_Touch_Index);
			if(!ht2Game.HT_ObjectHitsPoint(pLayer_menu_rect, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
			{
				mMenu_IsTouch = false;
				mMenu_IsAuto = true;
			}
			if(!mMenu_IsTouch)
			{
				ht2Game.HT_ResetMultiTouch();
				while(!ht2Game.HT_MultiTouchIsEOF())
			   	{
					if(ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_DOWN || ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_MOVE)
					{
						
						if(ht2Game.HT_ObjectHitsPoint(pLayer_menu_rect, ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
						{
		    				mMenu_IsTouch = true;
		    				mMenu_IsAuto = false;
				    		mMenu_Touch_Index = ht2Game.HT_GetMultiTouchIndex();
				    		break;
						}
					}
					ht2Game.HT_NextMultiTouch();
			   	}
			}
    	}
    	
    	// A free menu stopped between the ends slides to the end given by the direction; one
    	// resting at an end slides to the other only on a tap on the grip.
    	if(!mMenu_IsTouch)
    	{
    		if(ht2Game.HT_GetY(pLayer_menu_rope)<253&&ht2Game.HT_GetY(pLayer_menu_rope)>119)
    		{
    			if(ht2Game.HT_GetAnimMoveActive(pLayer_menu_rope) == ht2Init.ht2_STOPPED)//如果菜单处于静止状态
    			{
    				if(mMenu_IsVectorUp)
    					MoveMode = 1;
    				else
    					MoveMode = 2;
    			}
    		}else if(mMenu_IsTouchHit)
    		{
    			// A tap toggles the menu only when its recorded state agrees with where the rope
    			// actually rests.
    			if(!mMenu_IsClose)
    			{
    				if(ht2Game.HT_GetY(pLayer_menu_rope)<=119)
    				{
    					MoveMode = 1;
    				}
    			}else
    			{
    				if(ht2Game.HT_GetY(pLayer_menu_rope)>=253)
    		    	{
    					MoveMode = 2;
    		    	}
    			}
    		}
    	}
    	
    	switch(MoveMode)
    	{
			case 1:
			{
				//菜单关闭动画：
				ht2Game.HT_AnimateMove(pLayer_menu, ht2Game.HT_GetX(pLayer_menu), ht2Game.HT_GetY(pLayer_menu), ht2Game.HT_GetX(pLayer_menu), 371, MoveSpeed, 0, 0);
				ht2Game.HT_AnimateMove(pLayer_menu_rope, ht2Game.HT_GetX(pLayer_menu_rope), ht2Game.HT_GetY(pLayer_menu_rope), ht2Game.HT_GetX(pLayer_menu_rope), 253, MoveSpeed, 0, 0);
				for(int i = 0;i<6;i++)
				{
					ht2Game.HT_AnimateMove(pLayer_menu_button[i], ht2Game.HT_GetX(pLayer_menu_button[i]), ht2Game.HT_GetY(pLayer_menu_button[i]), ht2Game.HT_GetX(pLayer_menu_button[i]), 384, MoveSpeed, 0, 0);
				}
				ht2Game.HT_AnimateMove(pLayer_menu_rect, ht2Game.HT_GetX(pLayer_menu_rect), ht2Game.HT_GetY(pLayer_menu_rect), ht2Game.HT_GetX(pLayer_menu_rect), 325, MoveSpeed, 0, 0);
				
				Sound.Play(mSound_CloseMenu, false);
			}break;
			case 2:
			{
				ht2Game.HT_AnimateMove(pLayer_menu, ht2Game.HT_GetX(pLayer_menu), ht2Game.HT_GetY(pLayer_menu), ht2Game.HT_GetX(pLayer_menu), 237, MoveSpeed, 0, 0);
	    		ht2Game.HT_AnimateMove(pLayer_menu_rope, ht2Game.HT_GetX(pLayer_menu_rope), ht2Game.HT_GetY(pLayer_menu_rope), ht2Game.HT_GetX(pLayer_menu_rope), 119, MoveSpeed, 0, 0);
	    		for(int i = 0;i<6;i++)
	    		{
	    			ht2Game.HT_AnimateMove(pLayer_menu_button[i], ht2Game.HT_GetX(pLayer_menu_button[i]), ht2Game.HT_GetY(pLayer_menu_button[i]), ht2Game.HT_GetX(pLayer_menu_button[i]), 250, MoveSpeed, 0, 0);
	    		}
	    		ht2Game.HT_AnimateMove(pLayer_menu_rect, ht2Game.HT_GetX(pLayer_menu_rect), ht2Game.HT_GetY(pLayer_menu_rect), ht2Game.HT_GetX(pLayer_menu_rect), 191, MoveSpeed, 0, 0);
	    		
	    		Sound.Play(mSound_OpenMenu, false);
			}break;
    	}
    	
    	//检查菜单状态：
    	if(mMenu_IsAuto && ht2Game.HT_GetAnimMoveActive(pLayer_menu_rope) == ht2Init.ht2_STOPPED)//菜单动画执行完毕
    	{
    		if(ht2Game.HT_GetY(pLayer_menu_rope)>=253)
    		{
    			mMenu_IsClose = true;
    		}
    		if(ht2Game.HT_GetY(pLayer_menu_rope)<=119)
    		{
    			mMenu_IsClose = false;
    		}
    		mMenu_IsAuto = false;
    	}
    	
    }
    private void MENU_SetZHUMode(int mode, boolean IsSave)
    {
    	// Turn sounds are stopped while the old beads are still listed, before the lists are
    	// cleared and rebuilt.
    	ht2Game.HT_ClearCanvas(pCanvas_Zhu);
		ZHU_Stop_turn_sound();
    	ZHU.mArrayList_ZHU.clear();
		for(int i = 0;i<18;i++)
		{
			if(mArrayList_ZHU_Head[i] != null)
				mArrayList_ZHU_Head[i].clear();
			// Each of the eighteen slots gets a new empty list for the mode's beads.
			mArrayList_ZHU_Head[i] = new ArrayList<ZHU>();
		}
		
    	
		switch(mode)
		{
			// Nine columns spaced 92 apart run from x -369 to 367; upper beads sit at y 156 and
			// 112, and the five lower beads run from -80 down to -256 in steps of 44, the bead
			// height.
			case 0://上珠2 下珠5
			{
				//创建游戏算珠：
				for(int i = 0;i<9;i++)//加法位
				{
					for(int j = 0;j<2;j++)//上珠
					{
						// Upper beads of column i go into list i.
						ZHU.Add(pCanvas_Zhu, pFrame_zhu, i*92-369, 156-j*44, 86, 44, true, mArrayList_ZHU_Head[i]);
					}
				}
				
				for(int i = 9;i<18;i++)//退位
				{
					for(int j = 0;j<5;j++)//下珠
					{
						// Lower beads of column i - 9 go into list i, so each column's upper and
						// lower lists are nine slots apart.
						ZHU.Add(pCanvas_Zhu, pFrame_zhu, (i-9)*92-369, -80-j*44, 86, 44, false, mArrayList_ZHU_Head[i]);
					}
				}
				
				// The chosen mode's button shows cell 0 and the other two show cell 1.
				ht2Game.HT_SetCurrentFrame(pLayer_menu_button[0], 0);
				ht2Game.HT_SetCurrentFrame(pLayer_menu_button[1], 1);
				ht2Game.HT_SetCurrentFrame(pLayer_menu_button[2], 1);
			}break;
			// One upper bead at y 156 and the same five lower beads as mode 0.
			case 1://上珠1 下珠5
			{
				//创建游戏算珠：
				for(int i = 0;i<9;i++)//加法位
				{
					for(int j = 0;j<1;j++)//上珠
					{
						ZHU.Add(pCanvas_Zhu, pFrame_zhu, i*92-369, 156-j*44, 86, 44, true, mArrayList_ZHU_Head[i]);
					}
				}
				
				for(int i = 9;i<18;i++)//退位
				{
					for(int j = 0;j<5;j++)//下珠
					{
						ZHU.Add(pCanvas_Zhu, pFrame_zhu, (i-9)*92-369, -80-j*44, 86, 44, false, mArrayList_ZHU_Head[i]);
					}
				}
				ht2Game.HT_SetCurrentFrame(pLayer_menu_button[0], 1);
				ht2Game.HT_SetCurrentFrame(pLayer_menu_button[1], 0);
				ht2Game.HT_SetCurrentFrame(pLayer_menu_button[2], 1);
			}break;
			// The four lower beads start at -124 so the stack still ends at -256 (-124 - 3*44),
			// the same bottom as the five-bead stack.
			case 2://上珠1 下珠4
			{
				//创建游戏算珠：
				for(int i = 0;i<9;i++)//加法位
				{
					for(int j = 0;j<1;j++)//上珠
					{
						ZHU.Add(pCanvas_Zhu, pFrame_zhu, i*92-369, 156-j*44, 86, 44, true, mArrayList_ZHU_Head[i]);
					}
				}
				
				for(int i = 9;i<18;i++)//退位
				{
					for(int j = 0;j<4;j++)//下珠
					{
						ZHU.Add(pCanvas_Zhu, pFrame_zhu, (i-9)*92-369, -124-j*44, 86, 44, false, mArrayList_ZHU_Head[i]);
					}
				}
				ht2Game.HT_SetCurrentFrame(pLayer_menu_button[0], 1);
				ht2Game.HT_SetCurrentFrame(pLayer_menu_button[1], 1);
				ht2Game.HT_SetCurrentFrame(pLayer_menu_button[2], 0);
			}break;
		}
		
		if(ZHU.mArrayList_ZHU != null)
    	{
    		for(ZHU zhu: ZHU.mArrayList_ZHU)
    		{
    			// Each bead starts on a random cell with bounds 0 and 35, matching the bead
    			// frame's 36 cells.
    			ht2Game.HT_SetCurrentFrame(zhu.pLayer, ht2UnixTime.HT_UT_Random(0, 35));
    		}
    	}
		// Setup passes false since it only restores the saved mode; a button tap passes true to
		// store the new mode.
		if(IsSave)
		{
			//存档:
			Save();
		}
    }
    
    private void BUTTON_MultiTouchDown(float x,float y,long Index)
	{
    	//按下时候，判断是否按在菜单按钮上（模式按钮互斥）：
    	if(!mMenu_IsClose)
    	{
    		// Buttons react only while the menu is flagged open and the rope rests exactly at its
    		// open y of 119, not during a slide or drag.
    		if(ht2Game.HT_GetY(pLayer_menu_rope) == 119)
    		{
	    		// The three mode buttons exclude one another: one can be pressed only while
	    		// neither of the other two is held.
	    		if(!mButton_IsTouch[0]&&ht2Game.HT_ObjectHitsPoint(pLayer_menu_button[0], x, y))//如果没有被其他手指按下
	    		{
	    			if(!mButton_IsTouch[1]&&!mButton_IsTouch[2])
	    			{
		    			ht2Game.HT_SetScale(pLayer_menu_button[0], 1.2f, 1.2f);
		    			mButton_IsTouch[0] = true;
		    			mButton_Touch_Index[0] = Index;
		    			
		    			Sound.Play(mSound_ButtonDown, false);
	    			}
	    		}
	    		if(!mButton_IsTouch[1]&&ht2Game.HT_ObjectHitsPoint(pLayer_menu_button[1], x, y))//如果没有被其他手指按下
	    		{
	    			if(!mButton_IsTouch[0]&&!mButton_IsTouch[2])
	    			{
		    			ht2Game.HT_SetScale(pLayer_menu_button[1], 1.2f, 1.2f);
		    			mButton_IsTouch[1] = true;
		    			mButton_Touch_Index[1] = Index;
		    			
		    			Sound.Play(mSound_ButtonDown, false);
	    			}
	    		}
	    		if(!mButton_IsTouch[2]&&ht2Game.HT_ObjectHitsPoint(pLayer_menu_button[2], x, y))//如果没有被其他手指按下
	    		{
	    			if(!mButton_IsTouch[0]&&!mButton_IsTouch[1])
	    			{
		    			ht2Game.HT_SetScale(pLayer_menu_button[2], 1.2f, 1.2f);
		    			mButton_IsTouch[2] = true;
		    			mButton_Touch_Index[2] = Index;
		    			
		    			Sound.Play(mSound_ButtonDown, false);
	    			}
	    		}
	    		
	    		// Unit, help and gravity buttons can each be pressed independently, even together
	    		// with a mode button.
	    		for(int i = 3;i<6;i++)
	    		{
	    			if(!mButton_IsTouch[i]&&ht2Game.HT_ObjectHitsPoint(pLayer_menu_button[i], x, y))//如果没有被其他手指按下
		    		{
		    			ht2Game.HT_SetScale(pLayer_menu_button[i], 1.2f, 1.2f);
		    			mButton_IsTouch[i] = true;
		    			mButton_Touch_Index[i] = Index;
		    			
		    			Sound.Play(mSound_ButtonDown, false);
		    		}
	    		}
    		}
    	}
	}
    /**
     * Sliding the owning finger off a button cancels its press and restores its scale; sliding
     * back on does not press it again.
     */
    private void BUTTON_MultiTouchMove(float x,float y,long Index)
    {
    	if(!mMenu_IsClose)
    	{
    		if(ht2Game.HT_GetY(pLayer_menu_rope) == 119)
    		{
    			for(int i = 0;i<6;i++)
    			{
    				if(mButton_IsTouch[i])
	    			{
	    				if(mButton_Touch_Index[i] == Index)
	    				{
	    					if(!ht2Game.HT_ObjectHitsPoint(pLayer_menu_button[i], x, y))
	    					{
	    						mButton_IsTouch[i] = false;
	    		    			mButton_Touch_Index[i] = -1;
	    		    			ht2Game.HT_SetScale(pLayer_menu_button[i], 1, 1);
	    					}
	    				}
	    			}
    			}
    		}
    	}
    }
    /**
     * A button acts only if its owning finger is lifted while still inside it.
     */
    private void BUTTON_MultiTouchUp(float x,float y,long Index)
    {
    	if(!mMenu_IsClose)
    	{
    		if(ht2Game.HT_GetY(pLayer_menu_rope) == 119)
    		{
    			for(int i = 0;i<6;i++)
    			{
    				if(mButton_IsTouch[i])
	    			{
	    				if(mButton_Touch_Index[i] == Index)
	    				{
	    					mButton_IsTouch[i] = false;
	    	    			mButton_Touch_Index[i] = -1;
	    	    			ht2Game.HT_SetScale(pLayer_menu_button[i], 1, 1);
	    	    			
	    	    			if(ht2Game.HT_ObjectHitsPoint(pLayer_menu_button[i], x, y))
	    	    			{
	    	    				switch(i)
	    	    				{
	    	    					case 0:
	    	    					{
	    	    						// Each mode button stores its mode, rebuilds the beads,
	    	    						// and saves.
	    	    						mSave_ZHU_Mode = 0;
	    	    						MENU_SetZHUMode(mSave_ZHU_Mode,true);
	    	    					}break;
	    	    					case 1:
	    	    					{
	    	    						mSave_ZHU_Mode = 1;
	    	    						MENU_SetZHUMode(mSave_ZHU_Mode,true);
	    	    					}break;
	    	    					case 2:
	    	    					{
	    	    						mSave_ZHU_Mode = 2;
	    	    						MENU_SetZHUMode(mSave_ZHU_Mode,true);
	    	    					}break;
	    	    					// Either way the bar goes back to x 0 and edit mode is cleared
	    	    					// or entered; opening shows the overlay at full alpha so it
	    	    					// starts blinking from there.
	    	    					case 3:
	    	    					{
	    	    						if(!mSave_UnitIsOpen)
	    	    						{
	    	    							mSave_UnitIsOpen = true;
	    	    							ht2Game.HT_SetVisible(pLayer_back_unit, true);
	    	    							ht2Game.HT_SetCurrentFrame(pLayer_menu_button[i],0);
	    	    							mUnit_IsAllowMove = true;
	    	    							ht2Game.HT_SetAlpha(pLayer_unit_LR, 1);
	    	    							ht2Game.HT_SetVisible(pLayer_unit_LR, true);
	    	    						}else
	    	    						{
	    	    							mSave_UnitIsOpen = false;
	    	    							ht2Game.HT_SetVisible(pLayer_back_unit, false);
	    	    							ht2Game.HT_SetCurrentFrame(pLayer_menu_button[i],1);
	    	    							mUnit_IsAllowMove = false;
	    	    							ht2Game.HT_SetAnimAlphaActive(pLayer_unit_LR, ht2Init.ht2_STOPPED);
	    	    							ht2Game.HT_SetVisible(pLayer_unit_LR, false);
	    	    						}
	    	    						mUnit_IsTouch = false;
	    	    						mUnit_Touch_Index = -1;
	    	    						ht2Game.HT_SetPosition(pLayer_back_unit, 0, ht2Game.HT_GetY(pLayer_back_unit));
	    	    						mUnit_Rect[0] = 0;
	    	    						ht2Game.HT_SetPosition(pLayer_unit_LR, 0, ht2Game.HT_GetY(pLayer_unit_LR));
	    	    						mSave_UnitPosition = 0;
	    	    						
	    	    						Save();
	    	    					}break;
	    	    					case 4:
	    	    					{	
	    	    						//前往游戏说明界面：
	    	    						mStatus = kSTATUS_EXPLAIN_SHOW;
	    	    						mExplain_Status = 0;
	    	    						
	    	    					}break;
	    	    					case 5:
	    	    					{
	    	    						// Toggles accelerometer use and shows cell 1 when it is
	    	    						// on; the choice is saved at once.
	    	    						if(!mSave_AccelerometerIsOpen)
	    	    						{
	    	    							mSave_AccelerometerIsOpen = true;
	    	    							ht2Game.HT_SetCurrentFrame(pLayer_menu_button[i],1);
	    	    						}else
	    	    						{
	    	    							mSave_AccelerometerIsOpen = false;
	    	    							ht2Game.HT_SetCurrentFrame(pLayer_menu_button[i],0);
	    	    						}
	    	    						
	    	    						Save();
	    	    					}break;
	    	    				}
	    	    			}
	    	    		}
	    	    	}
	    		}
    		}
    	}
    }
    
    private void UNIT_MultiTouchDown(float x,float y,long Index)
	{
    	// Only acts in edit mode; a touch inside the bar grabs it and stops any snap slide in
    	// progress.
    	if(mSave_UnitIsOpen)
    	{
    		if(mUnit_IsAllowMove)
	    	{
	    		if(!mUnit_IsTouch)
	    		{
	    			if(ht2Arithmetic.HT_AC_RectHitsPoint(mUnit_Rect[0], mUnit_Rect[1], mUnit_Rect[2], mUnit_Rect[3], x, y))
	    			{
	    				mUnit_IsTouch = true;
	    				mUnit_Touch_Index = Index;
	    				
	    				ht2Game.HT_SetAnimMoveActive(pLayer_back_unit, ht2Init.ht2_STOPPED);
	    			}
	    		}
	    		// A touch that does not grab the bar ends edit mode, hides the overlay and saves,
	    		// and Save snaps the stored position to a slot.
	    		if(!mUnit_IsTouch)
				{
					ht2Game.HT_SetAnimAlphaActive(pLayer_unit_LR, ht2Init.ht2_STOPPED);
					ht2Game.HT_SetVisible(pLayer_unit_LR, false);
		    		mUnit_IsAllowMove = false;
		    		Save();
				}
	    	}
    	}
	}
    /**
     * Left empty: dragging the bar is done in UNIT_Work from the held finger's movement.
     */
    private void UNIT_MultiTouchMove(float x,float y,long Index)
    {
    	if(mSave_UnitIsOpen)
    	{
    		if(mUnit_IsAllowMove)//如果允许移动
	    	{
    			
	    	}
    	}
    }
    /**
     * Releasing the bar finger asks UNIT_Work to snap the bar to a slot on this frame.
     */
    private void UNIT_MultiTouchUp(float x,float y,long Index)
    {
    	if(mSave_UnitIsOpen)
    	{
    		if(mUnit_IsAllowMove)
	    	{
	    		if(mUnit_IsTouch)
	    		{
	    			if(mUnit_Touch_Index == Index)
	    			{
	    				mUnit_IsTouch = false;
	    	    		mUnit_Touch_Index = -1;
	    	    		mUnit_IsAutoMove = true;		
	    			}
	    		}
	    	}
    	}
    }
    
    private void UNIT_Work()
    {
    	// Keeps the hit rect and overlay on the bar's x, including while a snap slide moves the
    	// bar.
    	if(mUnit_Rect[0] != ht2Game.HT_GetX(pLayer_back_unit))
    	{
    		mUnit_Rect[0] = ht2Game.HT_GetX(pLayer_back_unit);
    		ht2Game.HT_SetPosition(pLayer_unit_LR, mUnit_Rect[0], ht2Game.HT_GetY(pLayer_unit_LR));
    	}
    	if(mSave_UnitIsOpen)
    	{
    		if(mUnit_IsAllowMove)//如果允许移动
	    	{
    			// Each time the alpha animation stops, the next one starts: fade in to 1 at speed
    			// 8 from 0, otherwise fade out to 0 at speed 10, which gives a repeating blink.
    			if(ht2Game.HT_GetAnimAlphaActive(pLayer_unit_LR) == ht2Init.ht2_STOPPED)//如果处于闪烁状态
    			{
    				if(ht2Game.HT_GetAlpha(pLayer_unit_LR) == 0)
    				{
    					ht2Game.HT_AnimateAlpha(pLayer_unit_LR, ht2Game.HT_GetAlpha(pLayer_unit_LR), 1, 8, 1, 0);
    				}else
    				{
    					ht2Game.HT_AnimateAlpha(pLayer_unit_LR, ht2Game.HT_GetAlpha(pLayer_unit_LR), 0, 10, 1, 0);
    				}
    			}
    			
    			if(mUnit_IsTouch)//如果在移动中
        		{
    				ht2Game.HT_FindMultiTouch(mUnit_Touch_Index);
    				float offsetX = ht2Game.HT_GetFindMultiTouchX()-ht2Game.HT_GetFindOldMultiTouchX();

    				// The bar follows the finger's horizontal movement and is clamped to x from
    				// -184 to 184.
    				ht2Game.HT_SetMoveXY(pLayer_back_unit, offsetX, 0);
    				if(offsetX!=0)
    				{
    					if(offsetX>0)
    					{
    						if(ht2Game.HT_GetX(pLayer_back_unit)>184)
    			    		{
    			    			ht2Game.HT_SetPosition(pLayer_back_unit, 184, ht2Game.HT_GetY(pLayer_back_unit));
    			    		}
    					}else
    					{
    						if(ht2Game.HT_GetX(pLayer_back_unit)<-184)
    			    		{
    			    			ht2Game.HT_SetPosition(pLayer_back_unit, -184, ht2Game.HT_GetY(pLayer_back_unit));
    			    		}
    					}
    				}
    				mUnit_Rect[0] = ht2Game.HT_GetX(pLayer_back_unit);
    				ht2Game.HT_SetPosition(pLayer_unit_LR, mUnit_Rect[0], ht2Game.HT_GetY(pLayer_unit_LR));
    				// Only during a move phase, a finger that has left the bar's rect releases it
    				// and triggers a snap.
    				if(ht2Game.HT_GetFindMultiTouchPhase() == ht2Init.ht2_TOUCH_MOVE)
    				{
    					if(!ht2Arithmetic.HT_AC_RectHitsPoint(mUnit_Rect[0], mUnit_Rect[1], mUnit_Rect[2], mUnit_Rect[3], ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
    					{		
    						mUnit_IsTouch = false;
    						mUnit_Touch_Index = -1;
    						mUnit_IsAutoMove = true;
    					}
    				}
        		}
    			if(mUnit_IsAutoMove)
    			{
    				if(UNIT_Check_Position()!=-1)
					{
    					// Slot index maps to x as slot*92 - 184, so slots 0 to 4 give -184, -92,
    					// 0, 92 and 184; for example x 60 gives slot 3 and a target of 92.
    					mSave_UnitPosition = UNIT_Check_Position()*92-184;
    					ht2Game.HT_AnimateMoveTo(pLayer_back_unit, mSave_UnitPosition, ht2Game.HT_GetY(pLayer_back_unit), 8, 0, 0);
					}
    			}
	    	}
    	}
    }
    
    /**
     * Returns -1 when x already sits exactly on a slot, so no snap is started; otherwise it
     * returns the nearest slot, with boundaries at -137, -46, 46 and 137, for example -100 giving
     * slot 1.
     */
    private int UNIT_Check_Position() 
    {
    	int TempPosition = 0;
    	float TempX = mUnit_Rect[0];
		
		if(TempX == -184||TempX == -92||TempX == 0||TempX == 92||TempX == 184)
		{
			TempPosition = -1;
		}else if(TempX < -137)
		{
			TempPosition = 0;
		}else if(TempX >= -138&&TempX < -46)
		{
			TempPosition = 1;
		}else if(TempX >= -46&&TempX < 46)
		{
			TempPosition = 2;
		}else if(TempX >= 46&&TempX < 137)
		{
			TempPosition = 3;
		}else if(TempX >= 137)
		{
			TempPosition = 4;
		}else
		{
			// Reached only when x is NaN, for which every comparison above is false.
			TempPosition = -1;
		}
    	
    	return TempPosition;
    }
    
    //+++++++++++++++++++++++++++++++++游戏解释界面+++++++++++++++++++++++++++++++++
    private void Explain_Show()
    {    
    	// Step 0 runs once: it shows the help layers at zero alpha, fades the menu buttons out,
    	// and starts a short move of the background, panel and rope.
    	switch(mExplain_Status)
    	{
    		case 0:
    		{
    			ht2Game.HT_SetVisible(pLayer_explain_bg, true);
    			ht2Game.HT_SetVisible(pLayer_explain_contentA, true);
    			ht2Game.HT_SetVisible(pLayer_explain_contentB, true);
    			ht2Game.HT_SetVisible(pLayer_explain_scroll, true);
    			ht2Game.HT_SetVisible(pLayer_explain_goback, true);
    			ht2Game.HT_SetAlpha(pLayer_explain_contentA, 0);
    			ht2Game.HT_SetAlpha(pLayer_explain_contentB, 0);
    			ht2Game.HT_SetAlpha(pLayer_explain_scroll, 0);
    			ht2Game.HT_SetAlpha(pLayer_explain_goback, 0);
    			for(int i = 0;i<6;i++)
    			{
    				ht2Game.HT_AnimateAlpha(pLayer_menu_button[i], 1, 0, 16, 0, 0);
    			}
    			
    			ht2Game.HT_AnimateMoveTo(pLayer_explain_bg, ht2Game.HT_GetX(pLayer_explain_bg), 640+16, 6, 0, 0);
    			ht2Game.HT_AnimateMoveTo(pLayer_menu, ht2Game.HT_GetX(pLayer_menu), 253, 6, 0, 0);
				ht2Game.HT_AnimateMoveTo(pLayer_menu_rope, ht2Game.HT_GetX(pLayer_menu_rope), 119+16, 6, 0, 0);
				
				// All menu, button and unit touch state is dropped, so no grab survives into the
				// help page.
				mMenu_IsTouch = false;
				mMenu_Touch_Index = -1;
				for(int i = 0;i<6;i++)
				{
	    			mButton_IsTouch[i] = false;
		    		mButton_Touch_Index[i] = -1;
	    			ht2Game.HT_SetScale(pLayer_menu_button[i], 1, 1);
				}
	    		mUnit_IsTouch = false;
	    		mUnit_Touch_Index = -1;
	    		
	    		//停止所有多点触摸：
	    		ht2Game.HT_CleanAllMultiTouch();
	    		//停止所有左右算珠声音：
	    		ZHU_Stop_turn_sound();
	    		
	    		// Step 1 runs on the next call.
	    		mExplain_Status = 1;
    		}break;
    		case 1:
    		{
    			// Step 1 waits until the menu's first short move has stopped. Only then does it
    			// slide the menu off the bottom and bring the explain background down.
    			if(ht2Game.HT_GetAnimMoveActive(pLayer_menu) == ht2Init.ht2_STOPPED)//如果动画结束
    			{
    				// Slides the background to y 0 to cover the screen, moves the panel and rope
    				// 640 below their open y values, and starts fading in the help content.
    				ht2Game.HT_AnimateMoveTo(pLayer_explain_bg, ht2Game.HT_GetX(pLayer_explain_bg), 0, 16, 0, 0);
    				ht2Game.HT_AnimateMoveTo(pLayer_menu, ht2Game.HT_GetX(pLayer_menu), 237-640, 16, 0, 0);
    				ht2Game.HT_AnimateMoveTo(pLayer_menu_rope, ht2Game.HT_GetX(pLayer_menu_rope), 119-640, 16, 0, 0);
    				
    				ht2Game.HT_AnimateAlpha(pLayer_explain_contentA, 0, 1, 16, 0, 10);
    				ht2Game.HT_AnimateAlpha(pLayer_explain_contentB, 0, 1, 16, 0, 10);
    				ht2Game.HT_AnimateAlpha(pLayer_explain_scroll, 0, 1, 16, 0, 10);
    				ht2Game.HT_AnimateAlpha(pLayer_explain_goback, 0, 1, 16, 0, 10);
    				mExplain_Status = 2;
    			}
    		}break;
    		case 2:
    		{
    			// Step 2 waits for page A's alpha to reach exactly 1, then resets the help touch
    			// state and velocity and enters EXPLAIN.
    			if(ht2Game.HT_GetAlpha(pLayer_explain_contentA) == 1)//初始化操作
    			{
    				mExplain_IsTouch_content = false;
    				mExplain_IsTouch_scroll = false;
    				mExplain_IsTouch_goback = false;
    				mExplain_Touch_Index_content = -1;
    				mExplain_Touch_Index_scroll = -1;
    				mExplain_Touch_Index_goback = -1;
    				
    				mExplain_velocity = 0;
    				
    				mStatus = kSTATUS_EXPLAIN;
    			}
    		}break;
    	}
    }
    private void Explain_Hide()
    {
    	// Step 0 fades the content out, starts a short move of the background, panel and rope, and
    	// fades the menu buttons back in.
    	switch(mExplain_Status)
    	{
    		case 0:
    		{
    			ht2Game.HT_AnimateAlpha(pLayer_explain_contentA, 1, 0, 10, 0, 0);
    			ht2Game.HT_AnimateAlpha(pLayer_explain_contentB, 1, 0, 10, 0, 0);
    			ht2Game.HT_AnimateAlpha(pLayer_explain_scroll, 1, 0, 10, 0, 0);
    			ht2Game.HT_AnimateAlpha(pLayer_explain_goback, 1, 0, 10, 0, 0);
    			ht2Game.HT_AnimateMoveTo(pLayer_explain_bg, ht2Game.HT_GetX(pLayer_explain_bg), 640+8, 16, 0, 6);
    			ht2Game.HT_AnimateMoveTo(pLayer_menu, ht2Game.HT_GetX(pLayer_menu), 253-8, 16, 0, 6);
    			ht2Game.HT_AnimateMoveTo(pLayer_menu_rope, ht2Game.HT_GetX(pLayer_menu_rope), 119+8, 16, 0, 6);
    			
    			for(int i = 0;i<6;i++)
    			{
    				ht2Game.HT_AnimateAlpha(pLayer_menu_button[i], 0, 1, 16, 0, 12);
    			}
    			
    			mExplain_Status = 1;
    		}
    		
    		break;
    		case 1:
    		{
    			// Step 1 waits for the panel's first move to stop, then sends the background back
    			// to 640 and the panel and rope to their open y values 237 and 119.
    			if(ht2Game.HT_GetAnimMoveActive(pLayer_menu) == ht2Init.ht2_STOPPED)
    			{
    				ht2Game.HT_AnimateMoveTo(pLayer_explain_bg, ht2Game.HT_GetX(pLayer_explain_bg), 640, 10, 0, 0);
    				ht2Game.HT_AnimateMoveTo(pLayer_menu, ht2Game.HT_GetX(pLayer_menu), 237, 10, 0, 0);
    				ht2Game.HT_AnimateMoveTo(pLayer_menu_rope, ht2Game.HT_GetX(pLayer_menu_rope), 119, 10, 0, 0);
    				
    				mExplain_Status = 2;
    			}
    		}break;
    		case 2:
    		{
    			// Step 2 waits for that move to stop, hides the help layers, clears all touch
    			// state and turn sounds, and returns to NORMAL.
    			if(ht2Game.HT_GetAnimMoveActive(pLayer_menu) == ht2Init.ht2_STOPPED)
    			{
    				
    				ht2Game.HT_SetVisible(pLayer_explain_bg, false);
    				ht2Game.HT_SetVisible(pLayer_explain_contentA, false);
    				ht2Game.HT_SetVisible(pLayer_explain_contentB, false);
    				ht2Game.HT_SetVisible(pLayer_explain_scroll, false);
    				ht2Game.HT_SetVisible(pLayer_explain_goback, false);
    				mMenu_IsTouch = false;
    				mMenu_Touch_Index = -1;
    				for(int i = 0;i<6;i++)
    				{
    					mButton_IsTouch[i] = false;
        				mButton_Touch_Index[i] = -1;
        				ht2Game.HT_SetScale(pLayer_menu_button[i], 1, 1);
    				}
    				mUnit_IsTouch = false;
    				mUnit_Touch_Index = -1;
    				//停止所有多点触摸：
    				ht2Game.HT_CleanAllMultiTouch();
    				//停止所有左右算珠声音：
    	    		ZHU_Stop_turn_sound();
    	    		
    				mExplain_IsTouch_content = false;
    				mExplain_IsTouch_scroll = false;
    				mExplain_IsTouch_goback = false;
    				mExplain_Touch_Index_content = -1;
    				mExplain_Touch_Index_scroll = -1;
    				mExplain_Touch_Index_goback = -1;
    				
    				mStatus = kSTATUS_NORMAL;
    			}	
    		}break;
    	}
    }
    
    private void Explain_MultiTouchDown(float x,float y,long Index)
    {
    	// The back button takes a press only if no finger already holds it.
    	if(!mExplain_IsTouch_goback)//如果没有被其他手指按下
    	{
    		if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_goback, x, y))
    		{
    			ht2Game.HT_SetScale(pLayer_explain_goback, 1.2f, 1.2f);
    			mExplain_IsTouch_goback = true;
    			mExplain_Touch_Index_goback = Index;
    			Sound.Play(mSound_ButtonDown, false);
    		}
    	}
    	// The scroll bar is tested first, so a point on both the bar and a page grabs the bar; a
    	// page grab is tried only when neither is held.
    	if(!mExplain_IsTouch_content&&!mExplain_IsTouch_scroll)
    	{
    		if(ht2Arithmetic.HT_AC_RectHitsPoint(mExplain_Rect_scroll[0], mExplain_Rect_scroll[1], mExplain_Rect_scroll[2], mExplain_Rect_scroll[3], x, y))
			{
			    mExplain_IsTouch_scroll = true;
			    mExplain_Touch_Index_scroll = Index;
			}else
			{
				if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentA, x, y))
	    		{
					mExplain_IsTouch_content = true;
					mExplain_Touch_Index_content = Index;
	    		}
	    		if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentB, x, y))
	    		{
	    			mExplain_IsTouch_content = true;
					mExplain_Touch_Index_content = Index;
	    		}
			}
    	}
    	
    }
    /**
     * Sliding off the back button cancels its press; a sliding finger can also pick up the bar or
     * a page.
     */
    private void Explain_MultiTouchMove(float x,float y,long Index)
    {   
    	if(mExplain_IsTouch_goback)
    	{
    		if(!ht2Game.HT_ObjectHitsPoint(pLayer_explain_goback, x, y))
			{
				ht2Game.HT_SetScale(pLayer_explain_goback, 1f, 1f);
				mExplain_IsTouch_goback = false;
				mExplain_Touch_Index_goback = -1;
			}
    	}
    	if(!mExplain_IsTouch_content&&!mExplain_IsTouch_scroll)
    	{
    		if(ht2Arithmetic.HT_AC_RectHitsPoint(mExplain_Rect_scroll[0], mExplain_Rect_scroll[1], mExplain_Rect_scroll[2], mExplain_Rect_scroll[3], x, y))
			{
			    mExplain_IsTouch_scroll = true;
			    mExplain_Touch_Index_scroll = Index;
			}else
			{
				if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentA, x, y))
	    		{
					mExplain_IsTouch_content = true;
					mExplain_Touch_Index_content = Index;
	    		}
	    		if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentB, x, y))
	    		{
	    			mExplain_IsTouch_content = true;
					mExplain_Touch_Index_content = Index;
	    		}
			}
    	}
    }
    /**
     * The back button starts the hide sequence at step 0 only if its own finger is lifted while
     * still on it.
     */
    private void Explain_MultiTouchUp(float x,float y,long Index)
    {	
		if(mExplain_IsTouch_goback)
		{
			if(mExplain_Touch_Index_goback == Index)
			{
				ht2Game.HT_SetScale(pLayer_explain_goback, 1f, 1f);
				mExplain_IsTouch_goback = false;
				mExplain_Touch_Index_goback = -1;
				//执行动画：
				if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_goback, x, y))
				{
					mStatus = kSTATUS_EXPLAIN_HIDE;
					mExplain_Status = 0;
				}
			}
		}
		// Lifting the finger that holds the bar or a page clears both grabs together.
		if(mExplain_IsTouch_scroll)
		{
			if(mExplain_Touch_Index_scroll == Index)
			{
				mExplain_IsTouch_scroll = false;
				mExplain_IsTouch_content = false;
				mExplain_Touch_Index_scroll = -1;
				mExplain_Touch_Index_content = -1;
			}
		}
		if(mExplain_IsTouch_content)
		{
			if(mExplain_Touch_Index_content == Index)
			{
				mExplain_IsTouch_scroll = false;
				mExplain_IsTouch_content = false;
				mExplain_Touch_Index_scroll = -1;
				mExplain_Touch_Index_content = -1;
			}
		}
    }
    private void Explain_Work()
    {
    	//如果手指离开屏幕：
    	if(mIsUp)
		{
    		if(!mExplain_IsTouch_content&&!mExplain_IsTouch_scroll)
    		{
    			//判断是否有多点触摸在上面：
    			ht2Game.HT_ResetMultiTouch();
				while(!ht2Game.HT_MultiTouchIsEOF())
			   	{
					if(ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_DOWN || ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_MOVE)
					{		
						if(ht2Arithmetic.HT_AC_RectHitsPoint(mExplain_Rect_scroll[0], mExplain_Rect_scroll[1], mExplain_Rect_scroll[2], mExplain_Rect_scroll[3], ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
						{
						    mExplain_IsTouch_scroll = true;
						    mExplain_Touch_Index_scroll = ht2Game.HT_GetMultiTouchIndex();
						    return;
						}else
						{
							if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentA, ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
				    		{
								mExplain_IsTouch_content = true;
								mExplain_Touch_Index_content = ht2Game.HT_GetMultiTouchIndex();
								return;
				    		}else if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentB, ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
				    		{
				    			mExplain_IsTouch_content = true;
								mExplain_Touch_Index_content = ht2Game.HT_GetMultiTouchIndex();
				    			return;
				    		}
						}
					}
					ht2Game.HT_NextMultiTouch();
			   	}
    		}
		}
    	
    	//如果上下滚动条：
		if(mExplain_IsTouch_scroll)
		{
			// The bar follows the finger's vertical movement and is clamped to the range -207 to
			// 207.
			ht2Game.HT_FindMultiTouch(mExplain_Touch_Index_scroll);
			float offsetY = ht2Game.HT_GetFindMultiTouchY()-ht2Game.HT_GetFindOldMultiTouchY();
			
			//滚动条移动：
			ht2Game.HT_SetMoveXY(pLayer_explain_scroll, 0, offsetY);
			if(offsetY!=0)
			{
				if(offsetY>0)
				{
					if(ht2Game.HT_GetY(pLayer_explain_scroll)>=207)
					{
						ht2Game.HT_SetPosition(pLayer_explain_scroll, ht2Game.HT_GetX(pLayer_explain_scroll), 207);
					}
						
				}else
				{
					if(ht2Game.HT_GetY(pLayer_explain_scroll)<=-207)
					{
						ht2Game.HT_SetPosition(pLayer_explain_scroll, ht2Game.HT_GetX(pLayer_explain_scroll), -207);
					}
				}
			}
			mExplain_Rect_scroll[1] = ht2Game.HT_GetY(pLayer_explain_scroll);
			
			//文字滚动：
			float MaxScrollY = 1524;
			float MaxScrollBarY = 414;
			float scrollPosY = 207;
			float contentPosY = -250;
			// -1024 keeps page B one page height below page A while the bar drives both.
			float contentOffsetY = -1274-contentPosY;
			
			// Bar travel of 414 maps to 1524 of text travel: with the bar at 0 the offset is
			// 207/414*1524 = 762, putting A at 512 and B at -512; with the bar at -207 A reaches
			// 1274 and B 250.
			float offset_scroll = (scrollPosY-ht2Game.HT_GetY(pLayer_explain_scroll))*1.0f/MaxScrollBarY*MaxScrollY;
			float contentA_posy = contentPosY+offset_scroll;
			float contentB_posy = contentPosY+contentOffsetY+offset_scroll;
			ht2Game.HT_SetPosition(pLayer_explain_contentA, ht2Game.HT_GetX(pLayer_explain_contentA), contentA_posy);
			ht2Game.HT_SetPosition(pLayer_explain_contentB, ht2Game.HT_GetX(pLayer_explain_contentB), contentB_posy);
			
			//判断永久触摸：
			ht2Game.HT_FindMultiTouch(mExplain_Touch_Index_scroll);
			// Uses the rect updated above, so the test follows the bar; a finger that has left the
			// bar releases it.
			if(!ht2Arithmetic.HT_AC_RectHitsPoint(mExplain_Rect_scroll[0], mExplain_Rect_scroll[1], mExplain_Rect_scroll[2], mExplain_Rect_scroll[3], ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
			{
				mExplain_IsTouch_scroll = false;
				mExplain_IsTouch_content = false;
				mExplain_Touch_Index_scroll = -1;
				mExplain_Touch_Index_content = -1;
			}
			if(!mExplain_IsTouch_content&&!mExplain_IsTouch_scroll)
    		{
    			//判断是否有多点触摸在上面：
    			ht2Game.HT_ResetMultiTouch();
				while(!ht2Game.HT_MultiTouchIsEOF())
			   	{
					if(ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_DOWN || ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_MOVE)
					{		
						if(ht2Arithmetic.HT_AC_RectHitsPoint(mExplain_Rect_scroll[0], mExplain_Rect_scroll[1], mExplain_Rect_scroll[2], mExplain_Rect_scroll[3], ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
						{
						    mExplain_IsTouch_scroll = true;
						    mExplain_Touch_Index_scroll = ht2Game.HT_GetMultiTouchIndex();
						    return;
						}else
						{
							if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentA, ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
				    		{
								mExplain_IsTouch_content = true;
								mExplain_Touch_Index_content = ht2Game.HT_GetMultiTouchIndex();
								return;
				    		}else if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentB, ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
				    		{
				    			mExplain_IsTouch_content = true;
								mExplain_Touch_Index_content = ht2Game.HT_GetMultiTouchIndex();
				    			return;
				    		}
						}
					}
					ht2Game.HT_NextMultiTouch();
			   	}
    		}
		}
		
		//如果拖动文字：
		if(mExplain_IsTouch_content)
		{
			ht2Game.HT_FindMultiTouch(mExplain_Touch_Index_content);
			float offsetY = ht2Game.HT_GetFindMultiTouchY()-ht2Game.HT_GetFindOldMultiTouchY();
			mExplain_velocity = offsetY;
		}
		//如果有滚动速度：
		if(mExplain_velocity != 0)
		{
			//滚动文字：
			ht2Game.HT_SetMoveXY(pLayer_explain_contentA, 0, mExplain_velocity);
			ht2Game.HT_SetMoveXY(pLayer_explain_contentB, 0, mExplain_velocity);
			
			// Scrolling stops at the end when B reaches 250 (A at 1274) and at the start when A
			// returns to -250 (B at -1274); either way the velocity is zeroed.
			if(mExplain_velocity>0)
			{
				if(ht2Game.HT_GetY(pLayer_explain_contentB)>=250)
				{
					ht2Game.HT_SetPosition(pLayer_explain_contentA, ht2Game.HT_GetX(pLayer_explain_contentA), 1274);
					ht2Game.HT_SetPosition(pLayer_explain_contentB, ht2Game.HT_GetX(pLayer_explain_contentB), 250);
					mExplain_velocity = 0;
				}
					
			}else
			{
				if(ht2Game.HT_GetY(pLayer_explain_contentA)<=-250)
				{
					ht2Game.HT_SetPosition(pLayer_explain_contentA, ht2Game.HT_GetX(pLayer_explain_contentA), -250);
					ht2Game.HT_SetPosition(pLayer_explain_contentB, ht2Game.HT_GetX(pLayer_explain_contentB), -1274);
					mExplain_velocity = 0;
				}
					
			}
			//移动滚动条：
			float MaxScrollY = 1524;
			float MaxScrollBarY = 414;
			float scrollPosY = 207;
			float contentPosY = -250;
			
			// This goes the other way: the text offset from its rest position -250 is turned back
			// into a bar position, with the same 1524 of text travel as the bar-drag path above.
			float content_pos_offset = ht2Game.HT_GetY(pLayer_explain_contentA)-contentPosY;//文本当前移动的偏移
			// Worked number: if contentA has moved 762 below its rest position, the bar offset is
			// 762/1524*414 = 207, so the bar sits at y 0.
			float offset_contentA_scroll = content_pos_offset*1.0f/MaxScrollY*MaxScrollBarY;
			float scroll_y = scrollPosY-offset_contentA_scroll;
			ht2Game.HT_SetPosition(pLayer_explain_scroll, ht2Game.HT_GetX(pLayer_explain_scroll), scroll_y);
			mExplain_Rect_scroll[1] = ht2Game.HT_GetY(pLayer_explain_scroll);
			
			//计算速度衰减：
			mExplain_velocity *= 0.9;
			if(mExplain_velocity<1&&mExplain_velocity>-1)
	        {
				mExplain_velocity = 0;
	        }
			//判断永久触摸：
			ht2Game.HT_FindMultiTouch(mExplain_Touch_Index_content);
			if(!ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentA, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
			{
				mExplain_IsTouch_scroll = false;
				mExplain_IsTouch_content = false;
				mExplain_Touch_Index_scroll = -1;
				mExplain_Touch_Index_content = -1;
			}
			if(!ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentB, ht2Game.HT_GetFindMultiTouchX(), ht2Game.HT_GetFindMultiTouchY()))
			{
				mExplain_IsTouch_scroll = false;
				mExplain_IsTouch_content = false;
				mExplain_Touch_Index_scroll = -1;
				mExplain_Touch_Index_content = -1;
			}
			// This scan uses break rather than return, since nothing else is left to run in this
			// method.
			if(!mExplain_IsTouch_content&&!mExplain_IsTouch_scroll)
    		{
    			//判断是否有多点触摸在上面：
    			ht2Game.HT_ResetMultiTouch();
				while(!ht2Game.HT_MultiTouchIsEOF())
			   	{
					if(ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_DOWN || ht2Game.HT_GetMultiTouchPhase() == ht2Init.ht2_TOUCH_MOVE)
					{		
						if(ht2Arithmetic.HT_AC_RectHitsPoint(mExplain_Rect_scroll[0], mExplain_Rect_scroll[1], mExplain_Rect_scroll[2], mExplain_Rect_scroll[3], ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
						{
						    mExplain_IsTouch_scroll = true;
						    mExplain_Touch_Index_scroll = ht2Game.HT_GetMultiTouchIndex();
						    break;
						}else
						{
							if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentA, ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
				    		{
								mExplain_IsTouch_content = true;
								mExplain_Touch_Index_content = ht2Game.HT_GetMultiTouchIndex();
								break;
				    		}else if(ht2Game.HT_ObjectHitsPoint(pLayer_explain_contentB, ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY()))
				    		{
				    			mExplain_IsTouch_content = true;
								mExplain_Touch_Index_content = ht2Game.HT_GetMultiTouchIndex();
				    			break;
				    		}
						}
					}
					ht2Game.HT_NextMultiTouch();
			   	}
    		}
		}
    }
    
    //读档：
    private void Load()
    {
    	// Settings live in the activity's private preferences; the IsHaveSave key tells a first
    	// run from a stored save.
    	SharedPreferences settings = ((MainActivity)GameMain.GetContext()).getPreferences(Context.MODE_PRIVATE);
    	boolean IsHaveSave = settings.getBoolean("IsHaveSave", false);
		// Without a save, the defaults set in CreateScreen are written out. The guard inside Save
		// also keeps it from reading mUnit_Rect, which CreateScreen has not yet created when Load
		// runs.
		if(IsHaveSave)
		{
			mSave_ZHU_Mode = settings.getInt("ZHU_Mode", 0);
			mSave_UnitIsOpen = settings.getBoolean("UnitIsOpen", false);
            mSave_AccelerometerIsOpen = settings.getBoolean("AccelerometerIsOpen", true);
			mSave_UnitPosition = settings.getInt("UnitPosition", 0);
		}else
		{
			//存档:
			Save();
		}
    }
    //存档:
    private void Save()
    {
    	SharedPreferences settings = ((MainActivity)GameMain.GetContext()).getPreferences(Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	
    	boolean IsHaveSave = settings.getBoolean("IsHaveSave", false);
		if(IsHaveSave)
		{
			//计算单位卷轴地点：
			float TempX = mUnit_Rect[0];
			if(TempX < -137)
			{
				mSave_UnitPosition = -184;
			}else if(TempX >= -138&&TempX < -46)
			{
				mSave_UnitPosition = -92;
			}else if(TempX >= -46&&TempX < 46)
			{
				mSave_UnitPosition = 0;
			}else if(TempX >= 46&&TempX < 137)
			{
				mSave_UnitPosition = 92;
			}else if(TempX >= 137)
			{
				mSave_UnitPosition = 184;
			}
		}
		
		editor.putBoolean("IsHaveSave", true);
		editor.putInt("ZHU_Mode", mSave_ZHU_Mode);
		editor.putInt("UnitPosition", mSave_UnitPosition);
		editor.putBoolean("UnitIsOpen", mSave_UnitIsOpen);
        editor.putBoolean("AccelerometerIsOpen", mSave_AccelerometerIsOpen);
		// commit writes the settings synchronously before returning.
		editor.commit();
    }
}
