/*
 * Holds one bead's image layer and its touch-drag state as public fields for outside code to
 * drive. The frame is static and shared, so Init_Resources must run before any bead is built, and
 * Free_Resources only after every bead layer is finished with it.
 */
package code.Objects;

import JaldaLio.ht2Game;

/**
 * One abacus bead. Its single image layer uses a frame shared by all beads.
 */
public class ObjZhu
{
	public long	pCanvas = 0;

	public boolean mIsTouch = false;
	public long mTouchIndex = 0;
	public float mVelocityX = 0, mVelocityY = 0;
	public float mOldY = 0;
	public float mDegree = 0;
	public int mSoundIndex = -1;
	public int mLimitStatus;
	public float mLimitTopY, mLimitBottomY;
	public long pLayer 	= 0;	//算盘柱，本类构造函数

	private static long Local_pFrame = 0;	//算盘柱，Init_Resources

	public static void Init_Resources(long pTexture)
	{
		Local_pFrame = ht2Game.HT_CreateFrame3(pTexture, ht2Game.HT_CreateFrameArray(0, 456 + 185, 11, 86, 44, 36), 36);
	}
	
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame);
		Local_pFrame = 0;
	}

	public ObjZhu(long pCanvas, int x, int y)
	{
		this.pCanvas = pCanvas;
		
		mIsTouch = false;
		// -1 marks that no touch is tracking this bead, replacing the field's initial 0.
		mTouchIndex = -1;
		mVelocityX = mVelocityY = 0;
		mOldY = y;
		mDegree = 0;
		mSoundIndex = -1;

		pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 86, 44, Local_pFrame, (byte)0);
	}
}
