package RalreVex.sources;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * 这里直接存取 Sound 音效，请注意音量是系统音量影响</br>
 * 使用 AudioManager.STREAM_MUSIC 音频流</br>
 */
public class Sound {
	private static SoundPool mSoundPool  = null;       //声音池
	private static int       mStreamVolume=0;          //音量
	
	/**
	 * 初始化音效
	 * @param context 上下文
	 */
	public static void Init(Context context)
	{
		// Up to 100 streams may play at once; the quality argument 0 is the default.
		mSoundPool = new SoundPool(100,AudioManager.STREAM_MUSIC, 0);//设置声音池
		
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// The volume is read once at Init, so later system volume changes are not seen.
		mStreamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * 加载音效
	 * @param assetManager 资源管理器
	 * @param Path         文件路径
	 * @param files        文件名称(包含类型)
	 * @return             声音ID
	 */
	public static int loadSound(AssetManager assetManager,String Path,String files)
	{
		int soundID = 0; 
		try 
		{
			AssetFileDescriptor mAssetFileDescriptor = assetManager.openFd(Path+files);//打开资源
			// Returns 0 if the file cannot be opened; play with ID 0 does nothing.
			soundID = mSoundPool.load(mAssetFileDescriptor, 1); 
			mAssetFileDescriptor.close();//关闭资源
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return soundID;
	}
	
	/**
	 * 播放声音
	 * @param soundID 声音ID
	 * @param IsLoop  【真】循环播放 【假】播放一次
	 * @return        音效ID
	 */
	public static int Play(int soundID,boolean IsLoop)
	{
		int loop = 0;
		if (IsLoop) 
		{
			// -1 loops forever in SoundPool; 0 plays once.
			loop = -1;
		}
		
		//左右声道音量
		return mSoundPool.play(soundID, mStreamVolume, mStreamVolume, 1, loop, 1);
	}
	
	/**
	 * 暂停声音
	 * @param streamID 音效ID
	 */
	public static void Pause(int streamID)
	{
		mSoundPool.pause(streamID);//暂停
	}
	
	/**
	 * 恢复声音
	 * @param streamID 音效ID
	 */
	public static void Resume(int streamID)
	{
		mSoundPool.resume(streamID);
	}
	
	/**
	 * 停止声音
	 * @param streamID 音效ID
	 */
	public static void Stop(int streamID)
	{
		mSoundPool.stop(streamID);
	}
	
	/**
	 * 所有暂停
	 */
	public static void allPause()
	{
		mSoundPool.autoPause();
	}
	
	/**
	 * 所有恢复
	 */
	public static void allResume()
	{
		mSoundPool.autoResume();
	}
	
	/**
	 * 销毁音效
	 * @param soundID 音效 ID
	 */
	public static void Free(int soundID)
	{
		mSoundPool.unload(soundID);
	}
	
	/**
	 * 回收所有资源
	 */
	public static void recycle()
	{
		// Every method except Init throws NullPointerException after this until Init runs again.
		mSoundPool.release();//释放资源
		mSoundPool = null;
	}
}
