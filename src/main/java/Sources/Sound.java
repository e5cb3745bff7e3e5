/*
 * Wraps a static SoundPool for short effects. Init creates the pool, loadSound returns a sound ID,
 * and Play returns a stream ID. Pause, Resume and Stop take stream IDs, while Free takes a sound
 * ID. The stored volume, clamped to 0–1, applies to the one-argument Play. Init must run before
 * any other call, and again after recycle.
 */
package Sources;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class Sound
{
	private static SoundPool	mSoundPool;
	private static float		mVolume = 1.0f;// 音量

	public static void Init(Context context)
	{
		// Allows up to 100 simultaneous streams on the music stream.
		mSoundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
	}

	public static int loadSound(AssetManager aMgr, String fileName, String suffix)
	{
		// 0 is returned when the asset cannot be opened; the asset name is fileName + suffix, e.g.
		// "hit" + ".ogg".
		int ID = 0;
		try
		{
			AssetFileDescriptor	afdesc	= aMgr.openFd(fileName + suffix);
			ID = mSoundPool.load(afdesc, 1);
			afdesc.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return ID;
	}

	public static int Play(int id, boolean looping)
	{
		float	volume	= mVolume;
		// -1 loops until stopped; 0 plays once.
		int		loop	= looping ? -1 : 0;

		/**
		 * soundID: 声音资源ID(loadSound()返回) leftVolume/rightVolume: 左/右声道声音大小(0~1)
		 * priority: 优先级别 0:最低 loop: 循环次数 0:表示不循环 -1:表示一直循环 rate:
		 * 播放对应soundID的速度 原始频率是1.0倍速. 范围是0.5~2.0倍速
		 * 
		 * return value: 流ID.
		 */
		return mSoundPool.play(id, volume, volume, 1, loop, 1.0f);
	}

	/**
	 * This volume bypasses the clamping done in SetVolume.
	 */
	public static int Play(int id, boolean looping, float volume)
	{
		int loop = looping ? -1 : 0;
		return mSoundPool.play(id, volume, volume, 1, loop, 1.0f);
	}

	public static void Pause(int id)
	{
		/**
		 * id: 指定对应音频流ID
		 */
		mSoundPool.pause(id);
	}

	public static void Resume(int id)
	{
		/**
		 * 恢复播放暂停的流 id: 指定对应音频流ID
		 */
		mSoundPool.resume(id);
	}

	public static void Stop(int id)
	{
		/**
		 * id: 指定对应音频流ID
		 */
		mSoundPool.stop(id);
	}

	/**
	 * Clamps into 0–1; e.g. 1.5 is stored as 1.0 and -0.2 as 0.0.
	 */
	public static void SetVolume(float volume)
	{
		mVolume = volume;
		if (mVolume > 1.0f)
			mVolume = 1.0f;
		if (mVolume < 0.0f)
			mVolume = 0.0f;
	}

	public static float GetVolume()
	{
		return mVolume;
	}

	/**
	 * Affects all active streams at once; allResume resumes those paused this way.
	 */
	public static void allPause()
	{
		mSoundPool.autoPause();// 暂停播放
	}

	public static void allResume()
	{
		mSoundPool.autoResume();// 继续播放
	}

	public static void Free(int id)
	{
		mSoundPool.unload(id);// 卸载指定id音效
	}

	// 回收
	public static void recycle()
	{
		/**
		 * 程序退出时记得调用回收函数
		 */
		mSoundPool.release();
		mSoundPool = null;
	}
}
