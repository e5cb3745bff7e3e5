/*
 * Runs the game as an Android activity. onCreate gates startup on a signature check, then builds a
 * scaled SurfaceViewThread, loads saved data, sets the welcome surface, starts sound and the
 * accelerometer listener, and shows the view. The game thread is not started in onCreate: either
 * the app-open ad's completion callback or a five-second delayed check that finds no ad showing
 * calls StartThread. Key and touch input go to GameMain first, and volume keys then adjust the
 * music stream. onDestroy releases the thread, sound and music, and ResetFPS lets game code change
 * the loop period.
 */
package code;

import JaldaLio.ht2Game;
import JaldaLio.ht2Signature;

import Sources.GameMain;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceViewThread;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import code.Admob.AppOpenAdManager;
import code.Admob.OnShowAdCompleteListener;
import code.System.SaveGame;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends Activity{

    /**
     * Set only after the signature check passes; onDestroy tests it for null, while ResetFPS and
     * the start callbacks use it directly.
     */
    private SurfaceViewThread mSurfaceViewThread = null;  
    
    private AudioManager mAudio = null;
    private RelativeLayout mLayout = null;
    
    static {
        // Runs once when the class is first loaded, so the library is loaded before onCreate runs.
        System.loadLibrary("JaldaLio");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSignature hashes the first signing certificate; when check rejects it, onCreate
        // returns before any view, sound or sensor setup, and setContentView is never reached.
        if (!ht2Signature.check(getSignature())) return;
         
        DisplayMetrics  metrics = new DisplayMetrics();             
        getWindowManager().getDefaultDisplay().getMetrics(metrics); 
        
        // Passes the device size in pixels, read from the default display metrics, and a design
        // resolution of 1386 by 640 with the SCALE screen type.
        mSurfaceViewThread = new SurfaceViewThread(this,  
                                                   SurfaceViewThread.kSCREEN_TYPE_SCALE, 
                                                   metrics.widthPixels, 
                                                   metrics.heightPixels, 
                                                   1386,
                                                   640, 
                                                   16.0f, 
                                                   false);// 本地显示屏幕大小 , 设计时屏幕分辨率                                       
        
        // Saved data is loaded before the welcome surface is constructed and made current.
        SaveGame.LoadSystem();       
              
        GameMain.SetCurrentSurface(new SurfaceWelcome());
		
        Sound.Init(this);
        // The volume is set only after Init, at the full value of 1.
        Sound.SetVolume(1f);
        // Kept for the volume-key handling in onKeyDown.
        mAudio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);           
               	
		__Sensor();
        
        mLayout = new RelativeLayout(this);               
        
        // The surface view is the layout's only child, and the layout becomes the content view at
        // the end of onCreate.
        mLayout.addView(mSurfaceViewThread);
        // AdMob Code         
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                GlobalCode.print("Ad loaded successfully.");
            }
        });    
                  
      
        // OnShowAdCompleteListener listener, passing the callback functions.
        OnShowAdCompleteListener adListener = new OnShowAdCompleteListener() {
                
            @Override
            public void onShowAdComplete() {
                // Handle Game Logic
                mSurfaceViewThread.StartThread();
            }
        };            
      
        // The manager gets the listener whose onShowAdComplete starts the game thread once an
        // app-open ad finishes.
        appOpenAdManager = new AppOpenAdManager(this, adListener);
        
        // Execute StartThread() after 5 seconds and only if the ad is not showing yet
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If an ad is showing when the timeout fires, the game is left to start from the
                // ad completion callback; otherwise it starts now, even if no ad ever loaded.
                if (!appOpenAdManager.isShowingAd) {
                    mSurfaceViewThread.StartThread();
                }
            }
        }, AD_TIMEOUT); // 5000 milliseconds = 5 seconds
                                            
        setContentView(mLayout);  
    }
    
    //***************************************************************************************
    //************************************ AdMob Code ***************************************
    //***************************************************************************************

    private static final long AD_TIMEOUT = 5_000;
    /**
     * Created in onCreate and read by the delayed runnable through isShowingAd.
     */
    private AppOpenAdManager appOpenAdManager = null;

    // Read by the earlier play screen. No interstitial ad is loaded, so none is ever received.
    public boolean mInterstitialAd_IsShow = false;
    public boolean mInterstitialAd_IsReceive = false;
    public int mInterstitialAd_WaitTime = 0;
    public Handler mHandler = new Handler();

    //***************************************************************************************  
    
    //***************************************************************************************
    //***************************************************************************************
    //***************************************************************************************
        
	@Override
	protected void onDestroy() 
	{
        // A start refused by the signature check made nothing to release.
        if (mSurfaceViewThread == null)
        {
            super.onDestroy();
            return;
        }
        // Releases the game thread and clears the reference, then frees sound and music before the
        // superclass teardown.
        mSurfaceViewThread.recycle();        
        mSurfaceViewThread = null;
        
        Sound.recycle();
        Music.recycle();        
        super.onDestroy();
	}

    @Override
    protected void onStart() {
        super.onStart();

    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{	      	 
		// Every key press reaches the game first, volume keys included, before the switch decides
		// whether the system also sees it.
		GameMain.onKeyDown(keyCode, event);

		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Raises the music stream one step, showing the system volume UI and playing a
			// feedback sound; returning true stops the default volume handling.
			mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;			
		default:
			// Other keys, such as back, fall through to the default Activity behavior.
			return super.onKeyDown(keyCode, event);
		}
	}

    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{	       
        // Every key release is consumed without being passed to the game or the superclass.
        return true;	
	}
      
    @Override
	public boolean onTouchEvent(MotionEvent event) 
	{		
		// The game sees each touch, but the return value comes from the superclass, not from the
		// game.
		GameMain.onTouchEvent(event);
		
		return super.onTouchEvent(event);
	}

	//##################################################################################
	//############################ Sensor Function #####################################
	//##################################################################################
	
	private void __Sensor()
	{
		//获取传感器管理器的实例
        SensorManager manager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        //获取加速度传感器
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SensorEventListener listener = new SensorEventListener() 
        {   
            // Each reading is negated on all three axes before it reaches the game, so a Z value
            // of 9.8 arrives as -9.8.
            @Override  
            public void onSensorChanged(SensorEvent event) 
            {             
                //三个参数的含义依次为：X方向,Y方向,Z方向
            	ht2Game.HT_Acceleration(-event.values[0], -event.values[1], -event.values[2]);
            }   
      
            @Override  
            public void onAccuracyChanged(Sensor sensor, int accuracy) 
            {   
            }   
        };           
        // SENSOR_DELAY_NORMAL sets how often readings are delivered to the listener.
        manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	//##################################################################################
	//############################# SubThread Function #################################
	//##################################################################################
	
	public void ResetFPS(int fps)
	{
		// Converts frames per second to a period in whole milliseconds by integer division, so 60
		// gives 16 and 30 gives 33; fps must be non-zero, or an ArithmeticException is thrown.
		mSurfaceViewThread.ResetGameLoop(1000/fps);
	}
	
	//##################################################################################
	//############################# Signature Function #################################
	//##################################################################################

	public int getSignature() 
	{
	    // Uses the hash of the first signing certificate in this package's info as the result.
	    PackageManager pm = getPackageManager();
	    try {
	        Signature sign = pm.getPackageInfo(
	        		getApplicationContext().getPackageName(), 
	        		PackageManager.GET_SIGNATURES).signatures[0];
	        return sign.hashCode();
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    // Zero is the fallback when the lookup throws NameNotFoundException, and onCreate passes
	    // it to the check like any other value.
	    return 0;
	}

}
