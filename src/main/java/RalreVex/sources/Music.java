package RalreVex.sources;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 这里直接存取 Music 音乐，请注意音量是系统音量影响</br>
 *
 */
public class Music 
{
	private static MediaPlayer  mMediaPlayer=null;
	private static boolean      mIsPause = false;
	/**
	 * Holds one of the ACTIVE_ values below.
	 */
	private static byte         mStatus  = 0;         //目前的状态
	
	public final static byte      ACTIVE_NULL=0;        //空状态
	public final static byte      ACTIVE_PLAY=1;        //播放的状态
	public final static byte      ACTIVE_PAUSE=2;       //暂停的状态
	/**
	 * The values are distinct bits, 1, 2 and 4, not a running sequence.
	 */
	public final static byte      ACTIVE_STOP=4;        //停止的状态
	
	/**
	 * 载入音乐资源
	 * @param mAssetFileDescriptor 像这样增加 context.getAssets().openFd(fileName)
	 */
	public static void Init(AssetFileDescriptor mAssetFileDescriptor)
	{
		try {
			// Any earlier player is replaced without release, so call recycle before loading
			// another track.
			mMediaPlayer = new MediaPlayer();
		    mIsPause = false;
		    
		    mMediaPlayer.reset();
			mMediaPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(),mAssetFileDescriptor.getStartOffset(),
					                   mAssetFileDescriptor.getLength()      );          
			
			mStatus = ACTIVE_NULL;
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断当前音乐对象是 NULL
	 * @return true   : 它是 NULL
	 */
	public static boolean IsMediaPlayerNull()
	{
        return( mMediaPlayer==null ? true:false );
	}
	
	/**
	 * 播放音乐
	 * @param loop 【真】:循环播放 【假】:播放1次就好
	 */
	public static void Play(boolean loop) 
	{
		if(mMediaPlayer != null)
		{
			try {
				// prepare runs on every Play, so replaying after Stop works; calling Play while
				// already playing throws IllegalStateException, which is caught and printed. A
				// track that played to its end is stopped first, as prepare needs a stopped player.
				if (mStatus == ACTIVE_PLAY && !mMediaPlayer.isPlaying()) mMediaPlayer.stop();
				mMediaPlayer.prepare();//阻塞准备
				seekTo0();
				
				mMediaPlayer.start();
				mStatus = ACTIVE_PLAY;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		    // Looping is only ever switched on here; Play(false) does not turn off a loop set by
		    // an earlier call.
		    if(loop)
			{
				mMediaPlayer.setLooping(true);
			}
		}
	}
	
	/**
	 * 暂停播放，已暂停时则继续播放
	 */
	public static void Pause()
	{
		if(mMediaPlayer != null)
		{
		   if(mMediaPlayer.isPlaying())
		   {
			   mMediaPlayer.pause();
			   mIsPause = true;
			   mStatus = ACTIVE_PAUSE;
		   }
		   else
		   {
			   // mIsPause stops this branch from starting a track that was stopped or never
			   // played.
			   if(mIsPause)
			   {
				   mMediaPlayer.start();
				   mIsPause = false;
				   mStatus = ACTIVE_PLAY;
			   }
		   }
		}
	}
	
	/**
	 * 回复暂停后，继续播放
	 */
	public static void Resume()
	{
		if(mMediaPlayer != null)
		{
			mMediaPlayer.start();
			mStatus = ACTIVE_PLAY;
		}
	}
	
	/**
	 * 停止播放，不可回复
	 */
	public static void Stop()
	{
		if(mMediaPlayer!=null)
		{
			try {
				mMediaPlayer.stop();
				mStatus = ACTIVE_STOP;
			       
			} catch (IllegalStateException e) {
				e.printStackTrace();
		    }
		}
	}
	
	/**
	 * 判断当前音乐是否正在播放中
	 * @return 【真】正在播放中 【假】停止状态中
	 */
	public static boolean IsPlay()
	{
		return mMediaPlayer==null ? false:mMediaPlayer.isPlaying();
	}
	
	/**
	 * 设定播放开始时间，从头开始播放
	 */
	public static void seekTo0()
	{
		if(mMediaPlayer!=null)
		{
			// Seeks to 1 ms rather than 0.
			mMediaPlayer.seekTo(1);//寻找起始点
		}
	}
	
	/**
	 * 目前音乐的状态
	 * @return  0 : 空闲状态
	 *          1 : 播放状态
	 *          2 : 暂停状态
	 *          4 : 停止播放
	 */
	public static byte GetActive()
	{
		return mStatus;
	}
	
	/**
	 * 取得目前播放时间点
	 * @return 毫秒
	 */
	public static int CurrentPosition()
	{
		return mMediaPlayer==null ? 0:mMediaPlayer.getCurrentPosition();
	}
	
	/**
	 * 取得目前播放是否是循环播放
	 * @return 【真】循环播放 【假】播放1次结束
	 */
	public static boolean IsLoop()
	{
		return( mMediaPlayer==null ? false:mMediaPlayer.isLooping() );
	}
	
	/**
	 * 当你要释放资源时执行
	 */
	public static void recycle() 
	{
		if(mMediaPlayer!=null)
		{
			try {
				// mMediaPlayer is set to null only if release does not throw.
				mMediaPlayer.release();
				mMediaPlayer = null;
				mStatus = ACTIVE_NULL;
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
}
