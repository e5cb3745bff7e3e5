/*
 * Runs the game's render loop on a SurfaceView: a thread started by StartThread draws a frame and
 * then sleeps out the rest of a fixed frame budget in milliseconds. Surface callbacks and the
 * lifecycle methods onPause, onResume and recycle run on other threads. They share state with the
 * loop through fields guarded by synchronized(this), and wait/notify parks the loop while it is
 * paused. The surface status moves from NOTHING or DESTROYED to CREATE, then to NORMAL once the
 * render thread has built the EGL surface and screen mapping, and frames are drawn only in NORMAL.
 */
package RalreVex.sources;

import JaldaLio.ht2Game;

import Sources.HTEGL;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceViewThread extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	/******************************************************************************/
	private boolean Local_mLoop = false;
	private SurfaceHolder Local_mSurfaceHolder = null;
	private Thread Local_mThread = null;
	/**
	 * Target frame time in milliseconds; run sleeps for whatever part of it a frame did not use,
	 * so 16 gives about 62 frames per second.
	 */
	private float Local_mGameLoop = 16;

	private boolean Local_mPaused = false;
	private HTEGL Local_mHTEGL=null;

	private byte Local_mScreenType = kSCREEN_TYPE_NORMAL;

	private int Local_mPhoneWidth = 0;
	private int Local_mPhoneHeight = 0;
	private int Local_mVirtualWidth = 0;
	private int Local_mVirtualHeight = 0;
	
	public static final byte kSCREEN_TYPE_NORMAL					= 0x00;		//原比例
	public static final byte kSCREEN_TYPE_SCALE						= 0x01;		//全屏等比缩放
	public static final byte kSCREEN_TYPE_FULL						= 0x02;		//全屏
	
	/**
	 * Surface states shared between the surface callbacks and the render thread; every read and
	 * write of the status field after construction happens under the lock on this.
	 */
	private final byte Local_kSURFACE_NOTHING 				= 0x00;
	private final byte Local_kSURFACE_CREATE 				= 0x01;
	private final byte Local_kSURFACE_NORMAL 				= 0x02;
	private final byte Local_kSURFACE_DESTROYED 		 	= 0x03;

	private byte Local_mSurfaceStatus = Local_kSURFACE_NOTHING;

	/**********/

	public SurfaceViewThread(Context pActivity, byte Screen_Type, int pPhone_Width, int pPhone_Height, int pVirtual_Width, int pVirtual_Height, float pGameLoop, boolean IsSingleTouch)
	{
		super(pActivity);
		
		  // Game setup runs before any view field is filled in; EGL is initialised here, but its
		  // surface is created later on the render thread.
		  GameMain.GameInit(pActivity, IsSingleTouch);
	
		
		Local_mGameLoop=pGameLoop;
		Local_mScreenType = Screen_Type;
		
		Local_mPhoneWidth = pPhone_Width;
		Local_mPhoneHeight = pPhone_Height;

		Local_mVirtualWidth = pVirtual_Width;
		Local_mVirtualHeight = pVirtual_Height;
		
		Local_mHTEGL = new HTEGL();
		Local_mHTEGL.initEGL();
		
	  setKeepScreenOn(true);

		Local_mSurfaceHolder = getHolder();
		// Registering this object as the callback lets surfaceCreated and surfaceDestroyed drive
		// the status field that run reads.
		Local_mSurfaceHolder.addCallback(this);
	
	}

	public void StartThread()
	{
		//游戏布尔值
		Local_mLoop = true;

		//图形绘制线程开始
		Local_mThread = new Thread(this);
		// The loop flag is set before the thread starts so that run does not see false and exit at
		// once; each call starts another thread.
		Local_mThread.start();
	}

	private static void SurfaceCreated(byte ScreenType,int Phone_W,int Phone_H,
																		 int Virtual_W,int Virtual_H )
	{	
		switch(ScreenType)
		{
		case kSCREEN_TYPE_NORMAL:	//original screen
			Renderer.onSurfaceCreated();
			Renderer.onSurfaceChanged(Phone_W, Phone_H ,0,0);
		
			ht2Game.HT_CreateScreen(Virtual_W, Virtual_H ,Phone_W, Phone_H, Virtual_W, Virtual_H);
			ht2Game.HT_SetScreenExtra(1.0f, 1.0f ,0.0f, 0.0f);
			break;
		case kSCREEN_TYPE_SCALE:	//scale
			{
				// The smaller ratio wins so the whole virtual screen fits; e.g. a 1280x720 phone
				// with a 960x640 virtual screen gives 1.333 and 1.125, so both become 1.125, the
				// viewport is 1080x720 and the offset is X=100, Y=0.
				float Scale_X = (float)Phone_W/Virtual_W;
				float Scale_Y = (float)Phone_H/Virtual_H;
				if(Scale_X>Scale_Y)	Scale_X = Scale_Y;
				else Scale_Y = Scale_X;
			
				int fRelWidth = (int)(Math.ceil(Virtual_W * Scale_X));
				int fRelHeight = (int)(Math.ceil(Virtual_H * Scale_X));
			
        // Half of the leftover space goes on each side, which centres the scaled viewport.
        int X = (int)((Phone_W - fRelWidth) * 0.5);
			  int Y = (int)((Phone_H - fRelHeight) * 0.5);
			
			  Renderer.onSurfaceCreated();
				Renderer.onSurfaceChanged(fRelWidth,fRelHeight,X,Y);
				
				ht2Game.HT_CreateScreen(Virtual_W, Virtual_H ,Phone_W, Phone_H, Virtual_W, Virtual_H);
				ht2Game.HT_SetScreenExtra(Scale_X, Scale_Y, 0.0f, 0.0f);
			}
			break;
		case kSCREEN_TYPE_FULL:		//full screen
			Renderer.onSurfaceCreated();
			Renderer.onSurfaceChanged(Phone_W, Phone_H ,0,0);
		
			ht2Game.HT_CreateScreen(Virtual_W, Virtual_H ,Phone_W, Phone_H, Virtual_W, Virtual_H);
			break;
		 default:
			break;
		}
	}

	public void surfaceCreated(SurfaceHolder pSurfaceHolder)
	{
		synchronized (this)
		{
			if (Local_mSurfaceStatus == Local_kSURFACE_NOTHING) Local_mSurfaceStatus = Local_kSURFACE_CREATE;
			// A surface coming back after destruction clears the pause and wakes the render thread
			// waiting in run, as onResume does.
			if (Local_mSurfaceStatus == Local_kSURFACE_DESTROYED)
			{
				Local_mSurfaceStatus = Local_kSURFACE_CREATE;
				Local_mPaused = false;
				this.notify();
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		synchronized (this)
		{
			// This only marks the state; run stops drawing because the status is no longer NORMAL.
			Local_mSurfaceStatus = Local_kSURFACE_DESTROYED;
		}
	}

	public void run()
	{
		// Keeps GameMain.CreateScreen to the first surface only; later surfaces rebuild just the
		// EGL surface and the screen mapping.
		boolean OnceInitView=true;
		
		while (Local_mLoop)
		{
			long startTime = System.nanoTime();
			
			synchronized (this)
			{
				//通过Pause,使线程暂停在这里
				if (Local_mPaused)
				{
					// wait releases the lock until onResume, surfaceCreated after destruction, or
					// recycle calls notify; an interrupt is only logged.
					try
					{
						// 线程暂停
						this.wait();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}

				//当线程结束，退出
				if (!Local_mLoop) return;

					
				if (Local_mSurfaceStatus == Local_kSURFACE_CREATE)
				{
					// The EGL surface must exist before SurfaceCreated sets the viewport and the
					// engine screen, and the status becomes NORMAL only after that, so drawing
					// never comes first.
					Local_mHTEGL.createSurface(Local_mSurfaceHolder);
					SurfaceCreated(Local_mScreenType, Local_mPhoneWidth, Local_mPhoneHeight,
												 Local_mVirtualWidth, Local_mVirtualHeight);
					
					Local_mSurfaceStatus = Local_kSURFACE_NORMAL;
					
					//create the game screen only once while running
					if (OnceInitView)
					{
						GameMain.CreateScreen();						
						OnceInitView = false;
					}
				}

				if (Local_mSurfaceStatus == Local_kSURFACE_NORMAL)
				{
					onDraw();
				}
			}

			// Elapsed frame time in whole milliseconds; e.g. with a 16 ms budget a 5 ms frame
			// sleeps 11 ms, and a frame of 16 ms or more skips the sleep.
			int estimatedTime = (int)((System.nanoTime() - startTime)/1000000);
			if(estimatedTime < Local_mGameLoop)
			{
			  try
			  {
			  	Thread.sleep((long)(Local_mGameLoop - estimatedTime));
			  }
			  catch (InterruptedException e)
			  {
				  // Restores the interrupt status that the sleep cleared.
				  Thread.currentThread().interrupt();
			  }
			}
		}
	}

	//暂停
	public void onPause()
	{
		synchronized (this)
		{			
			 Local_mPaused = true;
			 ht2Game.HT_UpdateOnPause();
		}
	}

	//恢复
	public void onResume()
	{
		synchronized (this)
		{
			 Local_mPaused = false;
			 ht2Game.HT_UpdateOnResume();
			 this.notify();
		}
	}

	/*
	* 绘制函数
	* 用来绘制
	* */
	private void onDraw()
	{
		// Order within a frame: pre-frame game hook, renderer frame, game drawing, buffer swap,
		// and then the post-frame hook once the image has been swapped.
		GameMain.onBefore();
		Renderer.onDrawFrame();
		GameMain.onDraw();
		
		Local_mHTEGL.SwapBuffers();
	
	  GameMain.onAfter();
	}
    
	public void recycle()
	{
		synchronized (this)
		{
			//释放GL多线程线程
			Local_mLoop = false;
			// notify wakes a paused loop and interrupt cuts short its sleep, so the thread reaches
			// the loop-flag check and returns.
			this.notify();
			Local_mThread.interrupt();
			Local_mThread = null;
						
			GameMain.recycle();
			
			//RalreVex C++引擎关闭
			ht2Game.HT_Free();

			android.os.Process.killProcess(android.os.Process.myPid());
			System.gc();
		}
		
    Local_mHTEGL.recycle();
  }
}
