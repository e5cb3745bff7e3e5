/*
 * Runs the main abacus screen. Init_Resources loads canvases, textures and sounds, and
 * CreateScreen builds the Zhu, Menu, Unit and Explain objects and restores their on-screen state
 * from SaveGame, so the two must run in that order. After that, Work advances a byte state machine
 * once per call and then draws. Update samples the touch hit, move and up flags that gate the
 * MultiTouch handlers. In the normal state those handlers route touches to the menu, abacus and
 * unit; while the rules panel is open they go to Explain. Menu button codes from MultiTouchUp
 * switch the abacus mode, toggle settings that are saved through SaveGame.SaveSystem, or start the
 * rules panel's open animation.
 */
package code;

import JaldaLio.ht2Game;
import JaldaLio.ht2Init;

import Sources.GameMain;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.KeyEvent;

import code.Sources.Explain;
import code.Sources.Menu;
import code.Sources.Unit;
import code.Sources.Zhu;
import code.System.SaveGame;

/**
 * Keeps native canvas, texture and frame handles as long values returned by ht2Game;
 * Free_Resources sets each of them back to 0 after freeing it.
 */
public class SurfacePlay  extends SurfaceBasic
{
    /**
     * Built in Init_Resources from pTexture_abacusd2, not from pTexture_abacusd, and shown by the
     * image layer on pCanvas_Back.
     */
    private long pFrame_Back;              //背景烙图
    private long pCanvas_Back;             //背景画布
    private long pCanvas_Zhu;              //算盘画布
    private long pCanvas_Menu;             //菜单画布
    private long pTexture_abacusd;        //算盘大
    private long pTexture_abacusd2;       //背景
    /**
     * One texture shared by the static Init_Resources of Menu, Unit and Explain; it is freed here
     * only after Zhu, Menu and Explain have released their static resources.
     */
    private long pTexture_luckabacus;      //菜单
    private long pTexture_ExplainA;        //游戏规则A
    private long pTexture_ExplainB;        //游戏规则B


    /**
     * States of the machine in Work: NULL lasts one Work call and then becomes NORMAL; opening the
     * rules runs OPEN1, OPEN2 and OPEN, and closing runs CLOSE1, CLOSE2 and CLOSE3, which lead
     * back to NORMAL.
     */
    private final byte kMAIN_NULL          = 0;
    private final byte kMAIN_NORMAL        = 1;
    private final byte kMAIN_EXPLAIN_OPEN1 = 2;
    private final byte kMAIN_EXPLAIN_OPEN2 = 3;
    private final byte kMAIN_EXPLAIN_OPEN  = 4;
    private final byte kMAIN_EXPLAIN_CLOSE1= 5;
    private final byte kMAIN_EXPLAIN_CLOSE2= 6;
    private final byte kMAIN_EXPLAIN_CLOSE3= 7;
    /**
     * Starts at NULL, so every touch handler returns at once until Work has been called.
     */
    private byte mMainStatus               = kMAIN_NULL;

    /**
     * Null until CreateScreen; Work from its second call on, the touch handlers and Free_Resources
     * all dereference these objects, so CreateScreen must run before any of them.
     */
    private Zhu mZhu                       = null;
    private Menu mMenu                     = null;
    private Unit mUnit                     = null;
    private Explain mExplain               = null;

    /**
     * Set by Update from the latest touch poll; MultiTouchDown, Move and Up each ignore their
     * event unless the matching flag is true.
     */
    private boolean   mIsHit               = false;
    private boolean   mIsMove              = false;
    private boolean   mIsUp                = false;

    /**
     * Creates the three canvases, loads the textures by file name, builds the background frame and
     * loads six sounds into static fields of Definition. It then hands the textures to the static
     * Init_Resources of Zhu, Menu, Unit and Explain, and must finish before CreateScreen uses
     * pFrame_Back and the canvases.
     */
    public  void Init_Resources( Context context )
    {
        pCanvas_Back     = ht2Game.HT_CreateCanvas();
        pCanvas_Zhu      = ht2Game.HT_CreateCanvas();
        pCanvas_Menu     = ht2Game.HT_CreateCanvas();
        //请在此处载入图片
        pTexture_abacusd     = ht2Game.HT_GetTextureFromName( "abacusd_iphone.png" );
        pTexture_abacusd2    = ht2Game.HT_GetTextureFromName( "abacusd_iphone2.png" );
        pTexture_ExplainA    = ht2Game.HT_GetTextureFromName( "aexplain_iphone.png" );
        pTexture_ExplainB    = ht2Game.HT_GetTextureFromName( "bexplain_iphone.png" );
        pTexture_luckabacus  = ht2Game.HT_GetTextureFromName( "luckabacus_960x640.png"   );

        //烙图
        float [] tFrameRect = new float [4];
        tFrameRect [0] = 0;                   //x
        tFrameRect [1] = 0 ;                   //y
        tFrameRect [2] = 1386;             //长度
        tFrameRect [3] = 640;            //宽度
        // The frame covers a 1386 by 640 region from the origin, the same size as the image layer
        // that CreateScreen places on pCanvas_Back.
        pFrame_Back  = ht2Game.HT_CreateFrame3( pTexture_abacusd2      ,tFrameRect,1);
        //初始化声音
        AssetManager assetManager = context.getAssets();
        // The sound handles live in Definition, so they are shared outside this class, and
        // Free_Resources resets them to 0.
        Definition.mSound_OpenMenu    = Sound.loadSound(assetManager,"sounds/", "open.mp3");
        Definition.mSound_CloseMenu   = Sound.loadSound(assetManager,"sounds/", "close.mp3");
        Definition.mSound_ButtonDown  = Sound.loadSound(assetManager,"sounds/", "ButtonDown.mp3");
        Definition.mSound_Collision1  = Sound.loadSound(assetManager,"sounds/", "collision1.mp3");
        Definition.mSound_Collision2  = Sound.loadSound(assetManager,"sounds/", "collision2.mp3");
        Definition.mSound_Turn        = Sound.loadSound(assetManager,"sounds/", "turn.mp3");

        // Zhu gets the large abacus texture, while Menu, Unit and Explain all draw from
        // pTexture_luckabacus.
        Zhu.Init_Resources( pTexture_abacusd );
        Menu.Init_Resources( pTexture_luckabacus );
        Unit.Init_Resources( pTexture_luckabacus );
        Explain.Init_Resources( pTexture_luckabacus , pTexture_ExplainA , pTexture_ExplainB );
    }
    /**
     * Frees canvases, the frame, static class resources, textures, the four instances and the six
     * sounds, in that order. It calls Free on mZhu, mMenu, mUnit and mExplain, so it needs
     * CreateScreen to have run first, or it throws a NullPointerException.
     */
    public  void Free_Resources()
    {
        ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Back);
        ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Zhu);
        ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Menu);
        // Zeroing the handles keeps freed values out of these fields after the canvases are
        // released.
        pCanvas_Back = 0;
        pCanvas_Zhu = 0;
        pCanvas_Menu = 0;

        ht2Game.HT_RemoveAndFreeFrame( pFrame_Back );
        pFrame_Back=0;

        Zhu.Free_Resources();
        Menu.Free_Resources();
        Explain.Free_Resources();
        ht2Game.HT_RemoveAndFreeTexture( pTexture_abacusd );
        ht2Game.HT_RemoveAndFreeTexture( pTexture_abacusd2 );
        ht2Game.HT_RemoveAndFreeTexture( pTexture_ExplainA );
        ht2Game.HT_RemoveAndFreeTexture( pTexture_ExplainB );
        ht2Game.HT_RemoveAndFreeTexture( pTexture_luckabacus );
        pTexture_abacusd=0;
        pTexture_abacusd2=0;
        pTexture_ExplainA=0;
        pTexture_ExplainB=0;
        pTexture_luckabacus=0;

        // Instance cleanup comes after the textures and static resources are released.
        mZhu.Free();
        mMenu.Free();
        mUnit.Free();
        mExplain.Free();

        // Each sound is freed and its shared Definition field is then set to 0.
        Sound.Free( Definition.mSound_OpenMenu );
        Sound.Free( Definition.mSound_CloseMenu );
        Sound.Free( Definition.mSound_ButtonDown );
        Definition.mSound_OpenMenu=0;
        Definition.mSound_CloseMenu=0;
        Definition.mSound_ButtonDown=0;
        Sound.Free( Definition.mSound_Collision1 );
        Sound.Free( Definition.mSound_Collision2 );
        Sound.Free( Definition.mSound_Turn );
        Definition.mSound_Collision1=0;
        Definition.mSound_Collision2=0;
        Definition.mSound_Turn=0;
    }
    /**
     * Adds the background image layer, creates the abacus, menu, unit and rules objects, and sets
     * the menu icons to match SaveGame. In the toggle buttons' layer frames, frame 0 shows "on"
     * and frame 1 shows "off", the same convention MultiTouchUp and __SetZhuMode use.
     */
    public  void CreateScreen()
    {
        //<editor-fold desc="烙图层建立 背景层">
        ht2Game.HT_CreateImageLayer( pCanvas_Back,0,0,1386,640,pFrame_Back,(byte) 1);
        //</editor-fold>

        //<editor-fold desc="算盘类建立">
        mZhu      = new Zhu( 9 );               //算盘类
        // Applies the saved ZHU_Mode, so the abacus opens in the mode last chosen.
        mZhu.SetMode( pCanvas_Zhu , SaveGame.ZHU_Mode );

        mMenu     = new Menu( pCanvas_Menu );    //菜单类
        mUnit     = new Unit( pCanvas_Back , 26 );  //单位类
        mExplain  = new Explain( pCanvas_Menu );  //规则类
        //</editor-fold>

        __SetZhuMode();
        if( SaveGame.UnitIsOpen )
        {
            ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Unit , 0 );
            // Restores the unit display at the saved position with Show, while the menu toggle in
            // MultiTouchUp uses ShowMove instead.
            mUnit.Show( SaveGame.UnitPosition );

        }else
        {
            ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Unit , 1 );
            mUnit.Hide();
        }

        // Only the icon frame is restored here; nothing else in this class reads
        // AccelerometerIsOpen.
        if( SaveGame.AccelerometerIsOpen )
        {
            ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Gravity , 0 );
        }else
        {
            ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Gravity , 1 );
        }
    }
    /**
     * Polls the three touch states and keeps them for the MultiTouch handlers, which use whatever
     * the latest call stored.
     */
    public  void Update()
    {
        mIsHit  = ht2Game.HT_TouchHit();
        mIsMove = ht2Game.HT_TouchMove();
        mIsUp   = ht2Game.HT_TouchUp();

    }
    /**
     * Adds no behaviour of its own and passes everything to SurfaceBasic.
     */
    public  void SingleControl( float x,float y,boolean hit , boolean move , boolean up , boolean pause )
    {
        super.SingleControl( x,y,hit,move,up,pause );

    }
    /**
     * Does nothing in NULL or when no hit was sampled. In NORMAL it routes to Menu, then Zhu, then
     * Unit; in the explain-open state it routes only to Explain; during the OPEN1, OPEN2 and CLOSE
     * states the touch is dropped.
     */
    public  void MultiTouchDown( float x , float y , long id )
    {
        if ( mMainStatus == kMAIN_NULL || !mIsHit ) return;
        if ( mMainStatus == kMAIN_NORMAL )
        {
            mMenu.MultiTouchDown( x, y, id );
            mZhu.MultiTouchDown( x , y , id );
            mUnit.MultiTouchDown( x , y , id );

        }else if( mMainStatus == kMAIN_EXPLAIN_OPEN )
        {
            mExplain.MultiTouchDown( x , y , id );

        }
    }
    /**
     * Uses the same routing as MultiTouchDown, but gated on the move flag.
     */
    public  void MultiTouchMove( float x , float y , long id )
    {

        if ( mMainStatus == kMAIN_NULL || !mIsMove ) return;
        if ( mMainStatus == kMAIN_NORMAL )
        {
            mMenu.MultiTouchMove(x, y, id);
            mZhu.MultiTouchMove( x , y , id );
            mUnit.MultiTouchMove( x , y , id );

        }else if( mMainStatus == kMAIN_EXPLAIN_OPEN )
        {
            mExplain.MultiTouchMove( x , y , id );
        }
    }
    /**
     * Menu.MultiTouchUp returns a button code: 1 to 3 select abacus modes, 4 toggles the unit
     * display, 5 opens the rules and 6 toggles the accelerometer setting. Any other value matches
     * no case and changes nothing. In NORMAL, Zhu and Unit still receive the up event after the
     * switch, whatever code was returned.
     */
    public  void MultiTouchUp( float x , float y , long id )
    {
        if ( mMainStatus == kMAIN_NULL || !mIsUp ) return;
        if ( mMainStatus == kMAIN_NORMAL )
        {
            int tButton = mMenu.MultiTouchUp( x, y, id );
            switch( tButton )
            {
                case 1:
                    // SetMode runs even when the mode is unchanged, but saving and the icon
                    // refresh happen only on a real change. For example, tapping mode 2 while
                    // ZHU_Mode is already mode 2 reapplies the mode and writes nothing.
                    mZhu.StopTurnSound();
                    mZhu.SetMode( pCanvas_Zhu , Zhu.kZHU_MODE_1 );
                    if( SaveGame.ZHU_Mode != Zhu.kZHU_MODE_1 )
                    {
                        SaveGame.ZHU_Mode = Zhu.kZHU_MODE_1;
                        SaveGame.SaveSystem();
                        __SetZhuMode();
                    }
                    break;

                case 2:
                    mZhu.StopTurnSound();
                    mZhu.SetMode( pCanvas_Zhu , Zhu.kZHU_MODE_2 );
                    if( SaveGame.ZHU_Mode != Zhu.kZHU_MODE_2 )
                    {
                        SaveGame.ZHU_Mode = Zhu.kZHU_MODE_2;
                        SaveGame.SaveSystem();
                        __SetZhuMode();
                    }
                    break;

                case 3:
                    mZhu.StopTurnSound();
                    mZhu.SetMode( pCanvas_Zhu , Zhu.kZHU_MODE_3 );
                    if( SaveGame.ZHU_Mode != Zhu.kZHU_MODE_3 )
                    {
                        SaveGame.ZHU_Mode = Zhu.kZHU_MODE_3;
                        SaveGame.SaveSystem();
                        __SetZhuMode();
                    }
                    break;

                case 4:
                    // Flips the unit setting, sets the icon to frame 1 for off or frame 0 for on,
                    // and saves in either case.
                    if( SaveGame.UnitIsOpen )
                    {
                        ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Unit , 1 );
                        SaveGame.UnitIsOpen = false;
                        mUnit.Hide();
                    }else
                    {
                        ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Unit , 0 );
                        SaveGame.UnitIsOpen = true;
                        mUnit.ShowMove( SaveGame.UnitPosition );
                    }
                    SaveGame.SaveSystem();
                    break;

                case 5:
                    mZhu.StopTurnSound();
                    // Cancels the menu's and the abacus's touches before leaving NORMAL, because
                    // neither receives further events until the close sequence returns to NORMAL;
                    // the next Work call starts the open animation.
                    mMenu.TouchCancel();
                    mZhu.TouchCancel();
                    mMainStatus = kMAIN_EXPLAIN_OPEN1;

                    break;

                case 6:
                    // Flips only the saved flag and the icon frame, then saves.
                    if( SaveGame.AccelerometerIsOpen )
                    {
                        ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Gravity , 1 );
                        SaveGame.AccelerometerIsOpen = false;
                    }else
                    {
                        ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Gravity , 0 );
                        SaveGame.AccelerometerIsOpen = true;
                    }
                    SaveGame.SaveSystem();
                    break;
            }

            // This runs after the switch, so Zhu also gets the up event that pressed a menu
            // button, even when case 5 has just moved the state to OPEN1.
            mZhu.MultiTouchUp( x , y , id );
            mUnit.MultiTouchUp( x , y , id );

        }else if( mMainStatus == kMAIN_EXPLAIN_OPEN )
        {
            // A true result from Explain means the panel asked to close; the next Work call starts
            // the CLOSE1 animation.
            if( mExplain.MultiTouchUp( x , y , id ) )
            {
                mMainStatus = kMAIN_EXPLAIN_CLOSE1;
            }
        }
    }
    @Override
    public  boolean onKeyDown( int keyCode , KeyEvent event )
    {
        // Only the first press of Back ends the game, because key repeats have a nonzero count;
        // the method returns false in every case, so the key event is never reported as consumed.
        if( event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK)
        {
            GameMain.finish();
        }
       return false;
    }
    @Override
    public boolean onKeyUp( int keyCode , KeyEvent event)
    {
        return super.onKeyUp(keyCode,event );
    }
    /**
     * Advances the state machine by at most one transition per call and calls HT_Draw at the end,
     * whatever the state.
     */
    public  void Work()
    {
        switch( mMainStatus )
        {
            case kMAIN_NULL: //开始加载的状态
                // The first call only leaves NULL, so touch input starts on the call after the
                // first Work.
                mMainStatus = kMAIN_NORMAL;
                break;

            case kMAIN_NORMAL: //正常显示状态
                // Only in NORMAL do the menu, abacus and unit get their per-frame Work; during the
                // rules sequence they are not updated.
                mMenu.Work();
                mZhu.Work();
                mUnit.Work();
                break;
            // Opening the rules: explain layers become visible at alpha 0, the six menu buttons
            // fade out over 16 frames, and Background, Menu and Rope first slide up by the same
            // 16 pixels (656, 253, 135) over 6 frames before kMAIN_EXPLAIN_OPEN2 lowers them.
            case kMAIN_EXPLAIN_OPEN1://////////////////////////////////////开启规则
                ht2Game.HT_SetVisible( mExplain.pLayer_Background, true );
                ht2Game.HT_SetVisible( mExplain.pLayer_Scroll, true );
                ht2Game.HT_SetVisible( mExplain.pLayer_GoBack, true );
                ht2Game.HT_SetAlpha( mExplain.pLayer_Scroll, 0 );
                ht2Game.HT_SetAlpha( mExplain.pLayer_GoBack, 0 );

                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Mode1, 1 , 0, 16 ,Definition.kANIMATION_SPEED_0 , 0 );
                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Mode2, 1 , 0, 16 ,Definition.kANIMATION_SPEED_0 , 0 );
                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Mode3, 1 , 0, 16 ,Definition.kANIMATION_SPEED_0 , 0 );
                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Unit, 1 , 0, 16 ,Definition.kANIMATION_SPEED_0 , 0 );
                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Help, 1 , 0, 16 ,Definition.kANIMATION_SPEED_0 , 0 );
                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Gravity, 1 , 0, 16 ,Definition.kANIMATION_SPEED_0 , 0 );

                // Both content layers are made visible at alpha 0 here, so the delayed fade-in in
                // OPEN2 starts from transparent.
                ht2Game.HT_SetVisible( mExplain.pLayer_ContentA,  true );
                ht2Game.HT_SetVisible( mExplain.pLayer_ContentB,  true );
                ht2Game.HT_SetAlpha( mExplain.pLayer_ContentA , 0 );
                ht2Game.HT_SetAlpha( mExplain.pLayer_ContentB , 0 );

                //<editor-fold desc="菜单向下滑动">
                ht2Game.HT_AnimateMoveTo( mExplain.pLayer_Background , ht2Game.HT_GetX( mExplain.pLayer_Background ) ,
                        656 ,6 , Definition.kANIMATION_SPEED_0 , 0 );

                ht2Game.HT_AnimateMoveTo( mMenu.pLayer_Menu , ht2Game.HT_GetX( mMenu.pLayer_Menu ),
                        253 , 6 , Definition.kANIMATION_SPEED_0 , 0 );

                ht2Game.HT_AnimateMoveTo( mMenu.pLayer_Menu_Rope , ht2Game.HT_GetX( mMenu.pLayer_Menu_Rope ) ,
                        135 , 6 , Definition.kANIMATION_SPEED_0 , 0 );
                //</editor-fold>
                mMainStatus = kMAIN_EXPLAIN_OPEN2;
                break;

            // Waits until the first slide-up move of pLayer_Menu has stopped before starting the
            // longer slide-down; only pLayer_Menu is polled, so the other layers' moves are assumed
            // to finish in step because they use the same frame count of 6.
            case kMAIN_EXPLAIN_OPEN2:
                // If the poll never reports stopped, the state stays at OPEN2 and touches remain
                // blocked.
                if( ht2Game.HT_GetAnimMoveActive( mMenu.pLayer_Menu ) == ht2Init.ht2_STOPPED )
                {
                    // The second stage slides Background down to 0 and Menu and Rope off the bottom
                    // (-403, -521) over 16 frames; content, scroll and back button fade in with a
                    // delay of 10 so they appear once the panel has mostly arrived.
                    ht2Game.HT_AnimateMoveTo( mExplain.pLayer_Background , ht2Game.HT_GetX( mExplain.pLayer_Background ) ,
                            0 ,16 , Definition.kANIMATION_SPEED_0 , 0);

                    ht2Game.HT_AnimateAlpha( mExplain.pLayer_Scroll, 0 , 1 , 16 ,Definition.kANIMATION_SPEED_0 , 10 );
                    ht2Game.HT_AnimateAlpha( mExplain.pLayer_GoBack, 0 , 1 , 16 ,Definition.kANIMATION_SPEED_0 , 10 );
                    ht2Game.HT_AnimateAlpha( mExplain.pLayer_ContentA, 0 , 1  ,16 ,Definition.kANIMATION_SPEED_0 ,10 );
                    ht2Game.HT_AnimateAlpha( mExplain.pLayer_ContentB, 0 , 1  ,16 ,Definition.kANIMATION_SPEED_0 ,10 );

                    ht2Game.HT_AnimateMoveTo( mMenu.pLayer_Menu , ht2Game.HT_GetX( mMenu.pLayer_Menu ),
                            -403 , 16 , Definition.kANIMATION_SPEED_0 , 0 );
                    ht2Game.HT_AnimateMoveTo( mMenu.pLayer_Menu_Rope , ht2Game.HT_GetX( mMenu.pLayer_Menu_Rope ) ,
                            -521 , 16 , Definition.kANIMATION_SPEED_0 , 0 );

                    // Clears Explain's touch flags and scroll velocity before input is routed to
                    // it, so the panel does not start with a drag or motion left over from an
                    // earlier opening.
                    mExplain.mIsTouchGoBack= false;
                    mExplain.mIsTouchContent = false;
                    mExplain.mIsTouchScroll = false;
                    mExplain.mVelocity =0;
                    mMainStatus = kMAIN_EXPLAIN_OPEN;
                }
                break;
            case kMAIN_EXPLAIN_OPEN:

                // Only Explain is updated while the rules are open; the state changes again only
                // when Explain.MultiTouchUp returns true.
                mExplain.Work() ;
                break;


            // Closing runs in three steps mirroring the opening: a short overshoot upward
            // (Background to 648, Menu to 245, Rope to 127) delayed by 6, then a settle 8 pixels
            // lower, then hiding the explain layers. The menu buttons fade back in with a delay
            // of 12 so they appear after the content has faded.
            case kMAIN_EXPLAIN_CLOSE1://////////////////////////////////////关闭规则

                // Content fades over 10 frames with no delay, so it is gone by frame 10, while the
                // moves start after their 6-frame delay.
                ht2Game.HT_AnimateAlpha( mExplain.pLayer_ContentA, 1 , 0  ,10 ,Definition.kANIMATION_SPEED_0 ,0 );
                ht2Game.HT_AnimateAlpha( mExplain.pLayer_ContentB, 1 , 0  ,10 ,Definition.kANIMATION_SPEED_0 ,0 );

                ht2Game.HT_AnimateMoveTo( mExplain.pLayer_Background , ht2Game.HT_GetX( mExplain.pLayer_Background ),
                        648 , 16 , Definition.kANIMATION_SPEED_0 , 6 );

                ht2Game.HT_AnimateMoveTo( mMenu.pLayer_Menu , ht2Game.HT_GetX( mMenu.pLayer_Menu ),
                        245 , 16 , Definition.kANIMATION_SPEED_0 , 6 );

                ht2Game.HT_AnimateMoveTo( mMenu.pLayer_Menu_Rope , ht2Game.HT_GetX( mMenu.pLayer_Menu_Rope ),
                        127 , 16 , Definition.kANIMATION_SPEED_0 , 6 );


                ht2Game.HT_AnimateAlpha( mExplain.pLayer_Scroll, 1 , 0 , 10 ,Definition.kANIMATION_SPEED_0 , 0 );
                ht2Game.HT_AnimateAlpha( mExplain.pLayer_GoBack, 1 , 0 , 10 ,Definition.kANIMATION_SPEED_0 , 0 );

                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Mode1, 0 , 1 , 16 ,Definition.kANIMATION_SPEED_0 , 12 );
                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Mode2, 0 , 1 , 16 ,Definition.kANIMATION_SPEED_0 , 12 );
                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Mode3, 0 , 1 , 16 ,Definition.kANIMATION_SPEED_0 , 12 );
                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Unit, 0 , 1 , 16 ,Definition.kANIMATION_SPEED_0 , 12 );
                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Help, 0 , 1 , 16 ,Definition.kANIMATION_SPEED_0 , 12 );
                ht2Game.HT_AnimateAlpha( mMenu.pLayer_Menu_Gravity, 0 , 1 , 16 ,Definition.kANIMATION_SPEED_0 , 12 );

                mMainStatus = kMAIN_EXPLAIN_CLOSE2;
                break;

            case kMAIN_EXPLAIN_CLOSE2:

                // Polls pLayer_Menu again; once the overshoot stops, the settle targets 640, 237
                // and 119 are each exactly 16 less than the OPEN1 targets 656, 253 and 135.
                if( ht2Game.HT_GetAnimMoveActive( mMenu.pLayer_Menu ) == ht2Init.ht2_STOPPED )
                {
                    ht2Game.HT_AnimateMoveTo( mExplain.pLayer_Background , ht2Game.HT_GetX( mExplain.pLayer_Background ),
                            640 , 10, Definition.kANIMATION_SPEED_0 , 0);

                    ht2Game.HT_AnimateMoveTo( mMenu.pLayer_Menu , ht2Game.HT_GetX( mMenu.pLayer_Menu ),
                            237 , 10, Definition.kANIMATION_SPEED_0 , 0 );

                    ht2Game.HT_AnimateMoveTo( mMenu.pLayer_Menu_Rope , ht2Game.HT_GetX( mMenu.pLayer_Menu_Rope ),
                            119 , 10 , Definition.kANIMATION_SPEED_0 , 0 );
                    mMainStatus = kMAIN_EXPLAIN_CLOSE3;
                }
                break;

            case kMAIN_EXPLAIN_CLOSE3:
                // The explain layers are hidden only after the settle move of pLayer_Menu has
                // stopped, and only then does NORMAL resume, so touches stay blocked for the whole
                // close sequence.
                if( ht2Game.HT_GetAnimMoveActive( mMenu.pLayer_Menu ) == ht2Init.ht2_STOPPED )
                {
                    ht2Game.HT_SetVisible( mExplain.pLayer_Background, false );
                    ht2Game.HT_SetVisible( mExplain.pLayer_Scroll, false );
                    ht2Game.HT_SetVisible( mExplain.pLayer_GoBack, false );
                    ht2Game.HT_SetVisible( mExplain.pLayer_ContentA,  false );
                    ht2Game.HT_SetVisible( mExplain.pLayer_ContentB,  false );
                    mMainStatus = kMAIN_NORMAL;
                }
                break;
        }
        // Drawing also happens on the first NULL call, before any touch or object Work has run.
        ht2Game.HT_Draw();
    }

    /**
     * Shows the button for SaveGame.ZHU_Mode with frame 0 and the other two with frame 1; for any
     * value other than the three mode constants, no frame changes. MultiTouchUp calls it only
     * after storing the new mode.
     */
    private void  __SetZhuMode()
    {
        switch( SaveGame.ZHU_Mode )
        {
            case Zhu.kZHU_MODE_1:
                ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Mode1, 0 );
                ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Mode2 ,1 );
                ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Mode3 ,1 );
                break;
            case Zhu.kZHU_MODE_2:
                ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Mode1 ,1 );
                ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Mode2 ,0 );
                ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Mode3 ,1 );
                break;
            case Zhu.kZHU_MODE_3:
                ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Mode1 ,1 );
                ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Mode2 ,1 );
                ht2Game.HT_SetCurrentFrame( mMenu.pLayer_Menu_Mode3 ,0 );
                break;
        }
    }
}
