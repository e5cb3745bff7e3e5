/*
 * Shows a logo splash screen. Init_Resources loads the logo texture and cuts two frames from it,
 * CreateScreen builds a background layer and a logo layer and starts a countdown, and each Work
 * call draws and counts down one step. When the count runs out, the splash frees its resources and
 * installs and builds a SurfacePlay screen through GameMain.
 */
package com.ralrevex.software.luckabacus;

import Sources.FileResources;
import Sources.GameMain;
import Sources.SurfaceBasic;

import JaldaLio.ht2Game;

import android.content.Context;

public class SurfaceWelcome  extends SurfaceBasic
{
	private long pTexture_logo	= 0;
	private long pCanvas 				= 0;

	private long pFrame_BK 			= 0;
	private long pFrame_Logo 		= 0;
	
  /**
   * Number of frames left before leaving the splash; it is a byte, and the 50 set in CreateScreen
   * fits in it.
   */
  private byte mDelay_Time		= 0;

	/*****************************************************************/

	public SurfaceWelcome()
	{
		super();
	}
	
	public void Init_Resources(Context pActivity)
	{
		pCanvas = ht2Game.HT_CreateCanvas();

		pTexture_logo  = FileResources.CreateTexture(pActivity.getAssets(),"images/", "logo", "png" , 256, 512);

		// Both frames are regions of the same logo texture.
		pFrame_BK = ht2Game.HT_CreateFrame3(pTexture_logo, new float[] {0, 307, 256, 205} , 0x01);
	  pFrame_Logo = ht2Game.HT_CreateFrame3(pTexture_logo, new float[] {0, 0, 256, 308} , 0x01);
	}

	public void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas);pCanvas = 0;

		ht2Game.HT_RemoveAndFreeFrame(pFrame_BK);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Logo);
		pFrame_BK = 0;
		pFrame_Logo = 0;
		
		// The texture is freed after the frames that were made from it.
		ht2Game.HT_RemoveAndFreeTexture(pTexture_logo);pTexture_logo = 0;
	}

	public void CreateScreen()
	{
		ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, 960, 640 , pFrame_BK, (byte)0x01);
		long pLayer = ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, 256, 308 , pFrame_Logo, (byte)0x01);

		// The vertical scale is the width scale divided by the height scale; e.g. screen scales of
		// 1.5 wide and 1.2 high give 1.25.
		ht2Game.HT_SetScale(pLayer, 1.0f, (1.0f/ht2Game.HT_ScreenHeightScale())*ht2Game.HT_ScreenWidthScale());
		
		mDelay_Time = 50;
  }

	public void Update()
	{
		super.Update();
	}

	public void Work()
	{
		ht2Game.HT_Draw();
		
		// With 50 set in CreateScreen, the switch happens on the fiftieth Work call, and the count
		// is then held at 0.
		mDelay_Time--;
    if(mDelay_Time<=0)
	  {
			mDelay_Time = 0;
			Free_Resources();
			
			// By this point the splash resources are already freed; the play surface is installed
			// first and then built.
			SurfaceBasic pSurface = new SurfacePlay();
			GameMain.SetCurrentSurface(pSurface);
			GameMain.CreateScreen();
	  }
	
  }
}
