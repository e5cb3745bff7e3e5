/*
 * Wraps a single static MediaPlayer for background music. LoadFile opens an asset descriptor, and
 * Init builds a fresh player on it; Play prepares and starts it, Pause toggles, Stop stops, and
 * recycle releases the player and sets it to null. mStatus records the last action as one of the
 * ACTIVE_ constants, and Play reads it to detect a track that finished on its own. Methods that
 * use the player return early, or return false or 0, while it is null.
 */
package Sources;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class Music
{
	/**
	 * Set only by Pause, so Pause restarts only a track it paused itself, never a stopped one.
	 */
	private static boolean		mIsPause = false;// 暂停
	private static MediaPlayer	mMediaPlayer;
	public static final byte	ACTIVE_NULL				 = 0x00;
	public static final byte	ACTIVE_PLAY				 = 0x01;
	public static final byte	ACTIVE_PAUSE			 = 0x02;
	public static final byte	ACTIVE_STOP				 = 0x04;
	
	private static byte			mStatus					 = 0;

	/**
	 * Replaces mMediaPlayer with a new, unprepared player whose source is the descriptor's offset
	 * and length inside the asset file; the later prepare call happens in Play.
	 */
	private static void Init(AssetFileDescriptor m_afdesc)
	{
		try
		{
			mMediaPlayer = new MediaPlayer();
			mIsPause = false;
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(m_afdesc.getFileDescriptor(), m_afdesc.getStartOffset(), m_afdesc.getLength());
			mStatus = ACTIVE_NULL;
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * If openFd throws, Init is skipped and the previous player, if any, stays in place.
	 */
	public static void LoadFile(Context myContext, String fileName)
	{
		AssetManager localAssetManager = myContext.getAssets();
		try
		{
			AssetFileDescriptor localAssetFileDescriptor = localAssetManager.openFd(fileName);
			Init(localAssetFileDescriptor);
			localAssetFileDescriptor.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static boolean IsMediaPlayerNull()
	{
		if (mMediaPlayer == null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Calls prepare on every play, so Play is valid after loading, after Stop or once the track has
	 * played to its end. A call while it plays or is paused makes prepare throw
	 * IllegalStateException, which is only printed.
	 */
	public static void Play(boolean loop)
	{
		if (mMediaPlayer == null)
		{
			return;
		}
		try
		{
			// A track that played to its end is stopped first, as prepare needs a stopped player.
			if (mStatus == ACTIVE_PLAY && !mMediaPlayer.isPlaying()) mMediaPlayer.stop();
			mMediaPlayer.prepare();
			seekTo0();
			mMediaPlayer.start();
			mStatus = ACTIVE_PLAY;
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// Looping is only ever switched on here; passing false leaves an earlier setLooping(true)
		// in effect.
		if (loop)
		{
			mMediaPlayer.setLooping(true);
		}
	}

	/**
	 * Acts as a toggle: it pauses while playing, or restarts if this class had paused it.
	 */
	public static void Pause()
	{
		if (mMediaPlayer == null)
		{
			return;
		}
		if (mMediaPlayer.isPlaying())
		{
			mMediaPlayer.pause();
			mIsPause = true;
			mStatus = ACTIVE_PAUSE;
		}
		else
		{
			if (mIsPause)
			{
				mMediaPlayer.start();
				mIsPause = false;
				mStatus = ACTIVE_PLAY;
			}
		}
	}

	/**
	 * Calls start whatever the player's state, with no catch, and leaves mIsPause as it was.
	 */
	public static void Resume()
	{
		if (mMediaPlayer == null)
		{
			return;
		}
		mMediaPlayer.start();
		mStatus = ACTIVE_PLAY;
	}

	public static void Stop()
	{
		if (mMediaPlayer == null)
		{
			return;
		}
		try
		{
			mMediaPlayer.stop();
			// After stop the player needs prepare again, which Play does on its next call.
			mStatus = ACTIVE_STOP;
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	public static boolean IsPlay()
	{
		if (mMediaPlayer == null)
		{
			return false;
		}
		return mMediaPlayer.isPlaying();
	}

	public static void seekTo0()
	{ 
		if (mMediaPlayer == null)
		{ 
			return;
		}
		mMediaPlayer.seekTo(1);// 移动到开头
	}

	public static byte GetActive()
	{
		return mStatus;
	}

	public static int CurrentPosition()
	{
		if (mMediaPlayer == null)
		{
			return 0;
		}
		return mMediaPlayer.getCurrentPosition();
	}

	public static boolean IsLoop()
	{
		if (mMediaPlayer == null)
		{
			return false;
		}
		return mMediaPlayer.isLooping();
	}

	public static void SetVolume(float volume)
	{
		if (mMediaPlayer == null)
		{
			return;
		}
		mMediaPlayer.setVolume(volume, volume);
	}

	// 回收
	public static void recycle()
	{
		// Stops a playing track before release; afterwards LoadFile must run again before any
		// playback.
		if (mMediaPlayer != null)
		{
			if (IsPlay())
			{
				Stop();
			}
			try
			{
				mMediaPlayer.release();
				mMediaPlayer = null;
				mStatus = ACTIVE_NULL;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
