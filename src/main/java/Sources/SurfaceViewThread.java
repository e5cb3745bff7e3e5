/*
 * A SurfaceView that runs its own render thread. The constructor initialises the game and EGL and
 * registers for surface callbacks; StartThread launches run. Each frame, run holds the object's
 * lock, waits while paused, and builds the EGL surface and screen mapping when the status is
 * CREATE. It draws when the status is NORMAL, then sleeps for the rest of Local_mGameLoop
 * milliseconds. Surface callbacks, onPause and onResume change the status and pause flag under the
 * same lock and notify the waiting thread; recycle ends the loop and the process.
 */
package Sources;

import JaldaLio.ht2Game;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceViewThread extends SurfaceView implements SurfaceHolder.Callback,Runnable
{
	private boolean					 Local_mLoop			= false;// 是否继续渲染
	private SurfaceHolder			 Local_mSurfaceHolder	= null;
	private Thread					 Local_mThread			= null;
	/**
	 * Target frame time in milliseconds; 16 gives about 60 frames per second.
	 */
	private float					 Local_mGameLoop		= 16.0f;
	private boolean					 Local_mPaused			= false;
	private HTEGL					 Local_mHTEGL			= null;
	private byte					 Local_mScreenType		= 0;
	private int						 Local_mPhoneWidth		= 0;
	private int						 Local_mPhoneHeight		= 0;
	private int						 Local_mVirtualWidth	= 0;
	private int						 Local_mVirtualHeight	= 0;
	private final byte				 Local_kSURFACE_NOTHING	= 0;
	private final byte				 Local_kSURFACE_CREATE	= 1;
	private final byte				 Local_kSURFACE_NORMAL	= 2;
	private final byte				 Local_kSURFACE_DESTROYED	= 3;
	/**
	 * Moves NOTHING→CREATE on the first surfaceCreated, CREATE→NORMAL in run once EGL is attached,
	 * to DESTROYED in surfaceDestroyed, and DESTROYED→CREATE when the surface returns.
	 */
	private byte					 Local_mSurfaceStatus	= Local_kSURFACE_NOTHING;
	public static final byte kSCREEN_TYPE_NORMAL	= 0;//以手机分辨率为逻辑分辨率, 不缩放
	public static final byte kSCREEN_TYPE_SCALE		= 1;//等比缩放, 居中显示, 不拉伸
	public static final byte kSCREEN_TYPE_ONLY_SCALE= 2;//等比缩放, 铺满屏幕, 逻辑分辨率按手机比例扩展
	public static final byte kSCREEN_TYPE_FULL		= 3;//拉伸铺满屏幕




	public SurfaceViewThread(Context context)
	{
		super(context);
	}

	public SurfaceViewThread(Context		context,
							 byte			mScreenType,
							 int			mPhoneWidth,
							 int			mPhoneHeight,
							 int			mVirtualWidth,
							 int			mVirtualHeight,
							 float			mGameLoop,
							 boolean		isSingleTouch)
	{
		super(context);
		GameMain.GameInit(context, isSingleTouch);
		Local_mGameLoop = mGameLoop;
		Local_mScreenType = mScreenType;
		Local_mPhoneWidth = mPhoneWidth;
		Local_mPhoneHeight = mPhoneHeight;
		Local_mVirtualWidth = mVirtualWidth;
		Local_mVirtualHeight = mVirtualHeight;
		Local_mHTEGL = new HTEGL();
		Local_mHTEGL.initEGL();
		setKeepScreenOn(true);// 保持屏幕常亮
		Local_mSurfaceHolder = getHolder();// 为此视图返回SurfaceHolder
		Local_mSurfaceHolder.addCallback(this);// 注册Surface的创建、变化和销毁回调
	}

	public void ResetGameLoop(float v)
	{
		Local_mGameLoop = v;
	}

	public void StartThread()
	{
		// Does nothing while a thread already exists.
		if (Local_mThread == null)
		{
			Local_mLoop = true;
			Local_mThread = new Thread(this);// 启动渲染线程, 执行run()
			Local_mThread.start();
		}
	}

	/**
	 * Maps the virtual size onto the phone size, using iRender* for the phone and iScreen* for the
	 * virtual size. NORMAL uses the phone resolution unscaled. FULL stretches the virtual size
	 * over the whole phone. An unknown type sets up no GL state at all.
	 */
	private static void SurfaceCreated(byte mScreenType, int iRenderWidth, int iRenderHeight, int iScreenWidth, int iScreenHeight)
	{
		float	scale_x	 = 1.0f;
		float	scale_y	 = 1.0f;
		float	off_x	 = 0.0f;
		float	off_y	 = 0.0f;
		int		view_x	 = 0;
		int		view_y	 = 0;
		int 	iWidth=iRenderWidth;
		int 	iHeight=iRenderHeight;
		switch (mScreenType)
		{
			case kSCREEN_TYPE_NORMAL:
			{
				iWidth = iRenderWidth;
				iHeight = iRenderHeight;
				Renderer.onSurfaceCreated();
				Renderer.onSurfaceChanged(iRenderWidth, iRenderHeight, view_x, view_y);
				ht2Game.HT_CreateScreen(iScreenWidth, iScreenHeight, iRenderWidth, iRenderHeight, iWidth, iHeight);
				ht2Game.HT_SetScreenExtra(scale_x, scale_y, off_x, off_y);
			}
				break;
			case kSCREEN_TYPE_SCALE:
			{
				float	virtualScale1	= (1.0f * iRenderWidth) / iScreenWidth;
				float	virtualScale2	= (1.0f * iRenderHeight) / iScreenHeight;
				// Uses the smaller axis ratio so the whole virtual area fits; e.g. a 1080x2160
				// phone with 720x1280 virtual gives 1.5, a 1080x1920 viewport and view_y = 120.
				float	virtualScale	= virtualScale1 > virtualScale2 ? virtualScale2 : virtualScale1;
				int		surfaceWidth	= (int) Math.ceil(iScreenWidth * virtualScale);
				int		surfaceHeight	= (int) Math.ceil(iScreenHeight * virtualScale);
				iWidth = iScreenWidth;
				iHeight = iScreenHeight;
				view_x = (int) ((iRenderWidth - surfaceWidth) * 0.5f);
				view_y = (int) ((iRenderHeight - surfaceHeight) * 0.5f);
				Renderer.onSurfaceCreated();
				Renderer.onSurfaceChanged(surfaceWidth, surfaceHeight, view_x, view_y);
				ht2Game.HT_CreateScreen(iScreenWidth, iScreenHeight, iRenderWidth, iRenderHeight, iWidth, iHeight);
				ht2Game.HT_SetScreenExtra(virtualScale, virtualScale, off_x, off_y);
			}
				break;
			case kSCREEN_TYPE_ONLY_SCALE:
				{
					float	virtualScale1	= (1.0f * iRenderWidth) / iScreenWidth;
					float	virtualScale2	= (1.0f * iRenderHeight) / iScreenHeight;
					float	virtualScale	= virtualScale1 > virtualScale2 ? virtualScale2 : virtualScale1;
					// Widens the logical area to the phone's aspect instead of letterboxing; the
					// same example gives a logical size of 720x1440.
					iWidth = (int) Math.ceil(iRenderWidth / virtualScale);
					iHeight = (int) Math.ceil(iRenderHeight / virtualScale);
					Renderer.onSurfaceCreated();
					Renderer.onSurfaceChanged(iRenderWidth, iRenderHeight, view_x, view_y);
					ht2Game.HT_CreateScreen(iScreenWidth, iScreenHeight, iRenderWidth, iRenderHeight, iWidth, iHeight);
					ht2Game.HT_SetScreenExtra(virtualScale, virtualScale, off_x, off_y);
				}
					break;
			case kSCREEN_TYPE_FULL:
			{
				iWidth = iScreenWidth;
				iHeight = iScreenHeight;
				Renderer.onSurfaceCreated();
				Renderer.onSurfaceChanged(iRenderWidth, iRenderHeight, view_x, view_y);
				ht2Game.HT_CreateScreen(iScreenWidth, iScreenHeight, iRenderWidth, iRenderHeight, iWidth, iHeight);
			}
				break;
			default:
				return;
		}
		
	}

	// 当Surface的状态（大小和格式）发生变化的时候系统会调用此函数
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	// 当创建Surface的时候，系统调用此函数
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// A first creation only marks CREATE; after a destroy it also unpauses and wakes the
		// waiting render thread. A CREATE or NORMAL status is left as it is.
		synchronized (this)
		{
			if (Local_mSurfaceStatus == Local_kSURFACE_NOTHING)
			{
				Local_mSurfaceStatus = Local_kSURFACE_CREATE;
			}
			if (Local_mSurfaceStatus == Local_kSURFACE_DESTROYED)
			{
				Local_mSurfaceStatus = Local_kSURFACE_CREATE;
				Local_mPaused = false;
				ht2Game.HT_UpdateOnResume();
				notify();
			}
		}
	}

	// 摧毁Surface的时候，系统调用此函数，标记Surface已销毁
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		synchronized (this)
		{
			Local_mSurfaceStatus = Local_kSURFACE_DESTROYED;
		}
	}

	@Override
	public void run()
	{
		// GameMain.CreateScreen runs only for the first surface, not for later recreations.
		boolean isFirstCreate = true;
		while (Local_mLoop)
		{
			// 重点,每一帧开始执行时间
			final long startTime = System.nanoTime();
			synchronized (this)
			{
				if (Local_mPaused)
				{
					try
					{
						// Woken by notify from onResume, surfaceCreated or recycle.
						wait();
					}
					catch (InterruptedException e1)
					{
						e1.printStackTrace();
					}
				}
				// recycle clears Local_mLoop before notifying, so a woken thread exits here.
				if (!Local_mLoop)
				{
					return;
				}
				if (Local_mSurfaceStatus == Local_kSURFACE_CREATE)
				{
					Local_mHTEGL.createSurface(Local_mSurfaceHolder);
					SurfaceCreated(Local_mScreenType, Local_mPhoneWidth, Local_mPhoneHeight,Local_mVirtualWidth, Local_mVirtualHeight);
					Local_mSurfaceStatus = Local_kSURFACE_NORMAL;
					if(isFirstCreate)
					{
						GameMain.CreateScreen();
						isFirstCreate=false;
					}
				}
				if (Local_mSurfaceStatus == Local_kSURFACE_NORMAL)
				{
					draw();
				}
			}
			// 本帧耗时(毫秒)
			final float elapsedMillis = (int)((System.nanoTime()-startTime)/1000000);
			if (elapsedMillis < Local_mGameLoop)
			{
				try
				{
					Thread.sleep((long) (Local_mGameLoop - elapsedMillis));
				}
				catch (InterruptedException e)
				{
					// Restores the interrupt flag set by recycle; the loop then ends because
					// Local_mLoop is false.
					Thread.currentThread().interrupt();
				}
			}
		}
	}


	public void onPause()
	{
		synchronized (this)
		{
			Local_mPaused = true;
			ht2Game.HT_UpdateOnPause();
		}
	}

	public void onResume()
	{
		synchronized (this)
		{
			// While the surface is destroyed, resuming is left to surfaceCreated, which also
			// rebuilds the surface.
			if (Local_mSurfaceStatus != Local_kSURFACE_DESTROYED)
			{
				Local_mPaused = false;
				ht2Game.HT_UpdateOnResume();
				ht2Game.HT_ResetCurrentTexture();
				notify();
			}
		}
	}

	/**
	 * Order per frame: game pre-step, clear, game draw, buffer swap, game post-step.
	 */
	private void draw()
	{
		GameMain.onBefore();
		Renderer.onDrawFrame();
		GameMain.onDraw();
		Local_mHTEGL.SwapBuffers();
		GameMain.onAfter();
	}

	/**
	 * Stops the loop and wakes a waiting thread under the lock, frees the game, releases EGL
	 * outside the lock, then ends the whole process.
	 */
	public void recycle()
	{
		synchronized (this)
		{
			Local_mLoop = false;
			notify();
			if (Local_mThread != null) Local_mThread.interrupt();//中断
			Local_mThread = null;
			GameMain.recycle();
			ht2Game.HT_Free();

		}
		Local_mHTEGL.recycle();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.gc();
	}
}
