/*
 * Bridges the Android activity and the native ht2Game layer to one current SurfaceBasic, all
 * through static state. GameInit must run first: it stores the Context, which finish later casts
 * to Activity, and fixes single or multi touch mode, which both onDraw and onTouchEvent branch on.
 * onTouchEvent writes raw MotionEvents into native touch state, and each onDraw frame reads that
 * state back and calls the surface's Update, then its touch callbacks, then Work. Key events are
 * forwarded to the surface, while SetCurrentSurface, CreateScreen and recycle manage its lifetime.
 */
package RalreVex.sources;

import JaldaLio.ht2UnixTime;
import JaldaLio.ht2Game;
import JaldaLio.ht2Init;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 本游戏类，主要是桥梁程序：Android</br>
 * 而这里只是表层程序，让阅读器与具体游戏程序，经过这里相互通讯</br></br>
 * 如果要直接改变游戏画面时，那才用这个类来修改程序</br></br>
 * 但如果是一般游戏事件时，就尽量在 Surface 事件处理，
 */
public class GameMain 
{
	private static Context     Local_mContext = null;                       //在这里储存上下文类
	private static SurfaceBasic     Local_mSurfaceBasic = null;             //在这里储存当前(主)游戏面板类
	/**
	 * Chooses which native touch store onTouchEvent writes and onDraw reads, the single-touch
	 * flags or the multi-touch list, so both sides must agree; it is set once in GameInit.
	 */
	private static boolean     Local_mIsSingleTouch = false;                //判断是否是单点触发 (这边需要在执行游戏之前事先定才行)
	
	/**
	 * 这里要做的是一些初始化，或者是游戏的设定。一开始会先去执行这
	 * 里面的设定 
	 * @param context   全局 Context，会保留到游戏结束
	 * @param IsSingleTouch  游戏是使用单触还是多触
	 */
	public static void GameInit(Context context,boolean IsSingleTouch)
	{
		Local_mContext      = context;                 //存储 Context
		Local_mIsSingleTouch= IsSingleTouch;
		//这里要放游戏初始化
		ht2UnixTime.HT_UT_InitSeedRandom();               //随机值初始
	}
	
	/**
	 * 当游戏要结束后执行</br>
	 * 
	 */
	public static void FreeInit()
	{
	}
	
	//获得 Context 的公开函式
	public static Context GetContext()
	{
		return Local_mContext;
	}
	
	/**
	 * 设定游戏当前画面
	 * @param surfaceBasic 当前游戏画面
	 */
	public static void SetCurrentSurface(SurfaceBasic surfaceBasic)
	{
		// The old surface is only dropped here, not sent Free_Resources; call recycle first if its
		// resources must be released.
		if(Local_mSurfaceBasic!=null)
		{
			Local_mSurfaceBasic = null;
			System.gc();
		}
		Local_mSurfaceBasic = surfaceBasic;
	}
	
	//第一次显示画面
	public static void CreateScreen()
	{
		// Does nothing until SetCurrentSurface has run; resources load before CreateScreen so the
		// screen can already use them.
		if(Local_mSurfaceBasic!=null)
		{
			Local_mSurfaceBasic.Init_Resources(Local_mContext);
			Local_mSurfaceBasic.CreateScreen();
		}
	}
	
	//画出之前的准备
	public static void onBefore()
	{
	}
	
	//系统自行跑到这个函式画面
	public static void onDraw()
	{
		if(Local_mIsSingleTouch)//进行单触
		{
			// The native single-touch flags and coordinates are sampled once, before the surface
			// runs, so SingleControl sees one snapshot per frame.
			boolean isHit     = ht2Game.HT_TouchHit();                       //判断是否触发游戏
    	    boolean isMove    = ht2Game.HT_TouchMove();                      //判断是否移动
    	    boolean isUp      = ht2Game.HT_TouchUp();                        //判断是否抬起 (UP事件)
    	    boolean isPause   = ht2Game.HT_OnPause();                        //判断 JAVA 是否暂停
    	    float   x         = ht2Game.HT_GetTouchX();                      //取得X坐标
    	    float   y         = ht2Game.HT_GetTouchY();                      //取得Y坐标
    	    //游戏处理触控事件  （(主)游戏当前画面)
    	    
    	    if(Local_mSurfaceBasic!=null)
    	    {
    	    	// Update, then input, then Work: Work draws through HT_Draw, so it must come last
    	    	// to show this frame's input.
    	    	Local_mSurfaceBasic.Update();
    	    	Local_mSurfaceBasic.SingleControl(x, y, isHit, isMove, isUp, isPause);
    	    	Local_mSurfaceBasic.Work();
    	    }
		}
		else//进行多触
		{
			// The native touch list is refreshed before iteration, and HT_Touch runs after the
			// surface finishes, so every pointer with an event gets one callback per frame.
			ht2Game.HT_Touch_Update();//多触事件更新
			if(Local_mSurfaceBasic!=null)
			{
				Local_mSurfaceBasic.Update();
				//这里是多点控制
		        ht2Game.HT_ResetMultiTouch();//先重置到起始点
		        // Walks the native list from the reset cursor; each entry is dispatched by its
		        // phase, and a phase with no case here is skipped.
		        while(!ht2Game.HT_MultiTouchIsEOF())
		        {
		        	switch( ht2Game.HT_GetMultiTouchPhase() )
		        	{
		        	    case ht2Init.ht2_TOUCH_UP://UP
		        	    	Local_mSurfaceBasic.MultiTouchUp(ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY(), ht2Game.HT_GetMultiTouchIndex());
		        	    	break;
		        	    case ht2Init.ht2_TOUCH_DOWN://DOWN
		        	    	Local_mSurfaceBasic.MultiTouchDown(ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY(), ht2Game.HT_GetMultiTouchIndex());
		        	    	break;
		        	    case ht2Init.ht2_TOUCH_MOVE://MOVE
		        	    	Local_mSurfaceBasic.MultiTouchMove(ht2Game.HT_GetMultiTouchX(), ht2Game.HT_GetMultiTouchY(), ht2Game.HT_GetMultiTouchIndex());
		        	    	break;
		        	}
		        	// The cursor must advance on every pass, including skipped phases, or the loop
		        	// never reaches EOF.
		        	ht2Game.HT_NextMultiTouch();//跳到下一笔
		        }
		        Local_mSurfaceBasic.Work();
			}
			ht2Game.HT_Touch();//多触事件更新
		}
	}
	
	//画图后的动作
	public static void onAfter()
	{
		
	}  
	
	//当触屏有动作时
	public static void onTouchEvent(MotionEvent event)
	{
		// Single mode compares the raw action, so pointer actions that carry an index in their
		// upper bits match no case and are ignored.
		int action = event.getAction();
		if(Local_mIsSingleTouch)
		{
			switch(action)
	        {
			     case MotionEvent.ACTION_DOWN:
		            ht2Game.HT_coorTransfer(event.getX(), event.getY());
	            	ht2Game.HT_UpdateTouchDown();
			        break;
		         case MotionEvent.ACTION_UP:
		            ht2Game.HT_coorTransfer(event.getX(), event.getY());
		            ht2Game.HT_UpdateTouchUp();
		            break;
		         case MotionEvent.ACTION_MOVE:
		            ht2Game.HT_coorTransfer(event.getX(), event.getY());
		            ht2Game.HT_UpdateTouchMove();
		            break;  
	        }    
		}
		else//多触----------------------------------------------------
		{
			// Masking strips the pointer index: a second finger going down gives 0x0105, which
			// masks to ACTION_POINTER_DOWN (5), while getActionIndex still returns 1.
			switch (action & MotionEvent.ACTION_MASK) 
			{
                // ACTION_DOWN falls through, so the first finger and later fingers take the same
                // path, keyed by pointer id rather than by index.
                case MotionEvent.ACTION_DOWN:	
    		        //触摸事件开始
                case MotionEvent.ACTION_POINTER_DOWN: 
    		        //新点触摸
    		        if(ht2Game.HT_MultiTouchPointerIsNULL( event.getPointerId(event.getActionIndex()) ))
    		        {
    		        	// A pointer id without a native record gets a new one; a known id has its
    		        	// record reused and reset to DOWN at the new position.
    		        	ht2Game.HT_AddMultiTouch(event.getX(event.getActionIndex()),event.getY(event.getActionIndex()), 
    		        		                  event.getPointerId(event.getActionIndex()) );//将点加入
    		        }
    		        else
    		        {
    		        	long Pointer = ht2Game.HT_GetMultiTouchPointer(event.getPointerId(event.getActionIndex()));//取得指针
    		        	//设定点-----设成DOWN事件
        		        ht2Game.HT_SetMultiTouchXYFrom(event.getX(event.getActionIndex()),event.getY(event.getActionIndex()),
        		        			                ht2Init.ht2_TOUCH_DOWN,Pointer);
    		        }
    		        ht2Game.HT_UpdateTouchDown();//触摸更新
    		        break;
                case MotionEvent.ACTION_UP: 
					//最后一个触摸点离开
                case MotionEvent.ACTION_POINTER_UP:   
                	long Pointer = ht2Game.HT_GetMultiTouchPointer(event.getPointerId(event.getActionIndex()));//取得指针
                	// A pointer whose record is at ht2_NOT_TOUCH is not marked UP, but
                	// HT_UpdateTouchUp still runs.
                	if(ht2Game.HT_GetMultiTouchPhaseFrom(Pointer)!=ht2Init.ht2_NOT_TOUCH)//判断点是之前已经有过XY不通过再发一次
                	{
                		//将点加入-----设成UP事件
    		        	ht2Game.HT_SetMultiTouchXYFrom(event.getX(event.getActionIndex()),event.getY(event.getActionIndex()),
    		        			                    ht2Init.ht2_TOUCH_UP,Pointer);
                	}
    		        //触摸更新
    		        ht2Game.HT_UpdateTouchUp();
    		        break;
                case MotionEvent.ACTION_MOVE:
                	// One ACTION_MOVE batches every active pointer, so each index is mapped to its
                	// id and only pointers with a recorded phase are moved.
                	for(int ff=0;ff<event.getPointerCount();++ff)
                	{
	                	long p = ht2Game.HT_GetMultiTouchPointer(event.getPointerId(ff));//取得指针
	                	if(ht2Game.HT_GetMultiTouchPhaseFrom(p)!=ht2Init.ht2_NOT_TOUCH)//判断点是之前已经有过XY不通过再发一次
	                	{
	                		//设定点-----设成MOVE事件
		                	ht2Game.HT_SetMultiTouchXYFrom(event.getX(ff),event.getY(ff), ht2Init.ht2_TOUCH_MOVE,p);
	                	}
                	}
                	ht2Game.HT_UpdateTouchMove();//触摸更新
                // MOVE falls into default, which only breaks.
                default:
                	break;
			}
		}
	}
	
	//有按键按下时
	public static boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returns false when no surface is set, leaving the key unhandled for the caller.
		boolean ret = false;
		if(Local_mSurfaceBasic!=null)
		{
			ret = Local_mSurfaceBasic.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	//有按键放开时
	public static boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean ret = false;
		if(Local_mSurfaceBasic!=null)
		{
			ret = Local_mSurfaceBasic.onKeyUp(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * 删除当前所有内容，关闭游戏
	 */
	public static void finish()
	{
		((Activity) Local_mContext).finish();
	}

	/**
	 * 当你不用的时候回收资源
	 */
	public static void recycle() 
	{
		// Frees the surface's resources and drops it; CreateScreen and onDraw then do nothing
		// until SetCurrentSurface runs again.
		if(Local_mSurfaceBasic!=null)//从这里把当前游戏画面清掉
		{
			Local_mSurfaceBasic.Free_Resources();
			Local_mSurfaceBasic=null;
		}
	}
}
