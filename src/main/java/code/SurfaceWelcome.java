/*
 * Splash screen that shows a logo and a loading bar while it measures the frame rate, then loads
 * the game's large textures one per frame. Init_Resources builds the canvas, textures and frames,
 * and CreateScreen adds the layers. Work runs every frame: it draws, waits through a fixed delay
 * while sampling FPS, then calls __Loading until every texture is in. After that it may reset the
 * target frame rate from the measured average, frees its own resources and switches to
 * SurfacePlay.
 */
package code;

import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

import Sources.FileResources;
import Sources.GameMain;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;

public class SurfaceWelcome extends SurfaceBasic
{
	private long	pCanvas = 0;
	private long	pTexture_logo = 0;
	private long	pTexture_Loading = 0;
	private long	pFrame_BK = 0;
	private long	pFrame_Logo = 0;
	private long	pFrame_Loading_Back = 0;
	private long	pFrame_Loading_Front = 0;

	private byte	mDelay_Time = 0;
	private int		mFPS = 0, mFPS_Time = 0;

	private int		mLoading = 0;
	private long	pLayer_Loading_Back = 0, pLayer_Loading_Front = 0;

	@Override
	public void Init_Resources(Context pContext)
	{
		pCanvas = ht2Game.HT_CreateCanvas();

		AssetManager pAM = pContext.getAssets();
		pTexture_logo		= FileResources.CreateTexture(pAM, "images/",	"logo",		"png",		256,	512);
		pTexture_Loading	= FileResources.CreateTexture(pAM, "images/",	"loading",	"png",		256,	64);

		pFrame_BK				= ht2Game.HT_CreateFrame3(pTexture_logo, new float[] {0, 307, 256, 205}, 1);
		pFrame_Logo				= ht2Game.HT_CreateFrame3(pTexture_logo, new float[] {0, 0, 256, 308}, 1);
		pFrame_Loading_Back		= ht2Game.HT_CreateFrame3(pTexture_Loading, new float[] {0, 0, 220, 24}, 1);
		pFrame_Loading_Front	= ht2Game.HT_CreateFrame3(pTexture_Loading, new float[] {0, 26, 220, 24}, 1);
	}

	@Override
	public void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas);
		pCanvas = 0;

		ht2Game.HT_RemoveAndFreeFrame(pFrame_BK);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Logo);
		pFrame_BK = 0;
		pFrame_Logo = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Back);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Loading_Front);
		pFrame_Loading_Back = 0;
		pFrame_Loading_Front = 0;

		ht2Game.HT_RemoveAndFreeTexture(pTexture_logo);
		ht2Game.HT_RemoveAndFreeTexture(pTexture_Loading);
		pTexture_logo = 0;
		pTexture_Loading = 0;
	}

	@Override
	public void CreateScreen()
	{
		ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), pFrame_BK, (byte)1);

		for(int i = 0; i < 12; i++)
			ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, 256, 308, pFrame_Logo, (byte)1);

		pLayer_Loading_Back = ht2Game.HT_CreateImageLayer(pCanvas, 0, -200, 220, 24, pFrame_Loading_Back, (byte)1);
		pLayer_Loading_Front = ht2Game.HT_CreateImageLayer(pCanvas, 0, -200, 220, 24, pFrame_Loading_Front, (byte)1);
		// Starts the front bar at zero width, so only the back bar shows until loading begins.
		__SetClipRight(pLayer_Loading_Front, ht2Game.HT_GetX(pLayer_Loading_Back), ht2Game.HT_GetY(pLayer_Loading_Back), (int)ht2Game.HT_GetWidth(pLayer_Loading_Back), 0);

		mDelay_Time = 80;
		mFPS = mFPS_Time = 0;
	}

	@Override
	public void Update()
	{
		super.Update();
	}

	@Override
	public void Work()
	{
		ht2Game.HT_Draw();

		// Counts down from 80; the values 60 down to 1 each take a sample, so there are at most 60
		// samples. On later frames the byte drops to -1 and the else branch puts it back to 0, so
		// each frame after the delay calls __Loading.
		if(--mDelay_Time > 0)
		{
			int	fps = ht2UnixTime.HT_UT_FPS();
			if(mDelay_Time <= 60 && fps > 0)
			{
				mFPS += fps;
				mFPS_Time++;
			}
		}
		else
		{
			mDelay_Time = 0;
			if(__Loading())
			{
				//根据测得的平均FPS重设帧率
				if(mFPS_Time > 0)
				{
					// Example: 2700 summed over 60 samples gives 45, which lies in the 31 to 54
					// band and becomes the new rate; an average of exactly 30, or of 55 and above,
					// leaves the rate unchanged.
					int	fps = mFPS / mFPS_Time;
					if(30 < fps && fps < 55)
						((MainActivity)GameMain.GetContext()).ResetFPS(mFPS / mFPS_Time);
					else
					{
						// An average below 30 sets the rate to 30.
						if(fps < 30)
							((MainActivity)GameMain.GetContext()).ResetFPS(30);
					}
				}

				//转到SurfacePlay
				Free_Resources();
				// The splash canvas, frames and textures are already released here; the new
				// surface then builds its own screen.
				GameMain.SetCurrentSurface(new SurfacePlay());
				GameMain.CreateScreen();
			}
		}
	}

	private boolean	__Loading()
	{
		AssetManager	pAM = GameMain.GetContext().getAssets();
		int				images = 5;

		// Each call does one step and advances mLoading, so one texture loads per frame and the
		// bar can redraw between loads.
		switch(mLoading)
		{
		case 0:
			FileResources.CreateTexture(pAM, "images/", "abacusd_iphone", "png", 1024, 1024);
			mLoading++;
			break;
		case 1:
			FileResources.CreateTexture(pAM, "images/", "abacusd_iphone2", "png", 1386, 640);
			mLoading++;
			break;
		case 2:
			FileResources.CreateTexture(pAM, "images/", "aexplain_iphone", "png", 1024, 1024);
			mLoading++;
			break;
		case 3:
			FileResources.CreateTexture(pAM, "images/", "bexplain_iphone", "png", 1024, 1024);
			mLoading++;
			break;
		case 4:
			FileResources.CreateTexture(pAM, "images/", "luckabacus_960x640", "png", 1024, 512);
			mLoading++;
			break;
		// Only advances the counter, giving one more frame with the bar full before case 6 reports
		// that loading is done.
		case 5:
			mLoading++;
			break;
		case 6:
			return true;
		}
		// Progress is mLoading/5: after step 3 the bar is 0.6 of 220, which is 132 pixels. At 6
		// the bar is left unchanged.
		if(mLoading <= images)
			__SetClipRight(pLayer_Loading_Front, ht2Game.HT_GetX(pLayer_Loading_Back), ht2Game.HT_GetY(pLayer_Loading_Back), (int)ht2Game.HT_GetWidth(pLayer_Loading_Back), mLoading * 1.0f / 5);

		return false;
	}

	private void	__SetClipRight(long pLayer, float x, float y, int width, float fPercent)
	{
		// Rounds the visible width to whole pixels, then raises an odd result by one; for example
		// 0.5 of 45 rounds to 23 and becomes 24.
		int w = Math.round(fPercent * width);
		if(w % 2 != 0)
			w++;

		ht2Game.HT_SetFrameClipRight(pLayer,w);
		ht2Game.HT_SetWidth(pLayer,w);
		// Works from the back bar's x rather than the front layer's own, so repeated calls never
		// stack shifts. The layer moves left by half the removed width: 132 of 220 puts it 44 left
		// of the back bar's x.
		ht2Game.HT_SetPosition(pLayer,x - (width-w) * 0.5f, y);
	}
}
