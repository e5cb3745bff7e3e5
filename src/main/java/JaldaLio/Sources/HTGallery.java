package JaldaLio.Sources;

public class HTGallery
{	
	/**
	 * Flags are bits for HT_GY_SetFlag and may be combined; kHT_GALLERY_ALL is 1|2|4.
	 */
	public static final byte	kHT_GALLERY_SCROLL 		= 0x01;        	/// 1.  滚动 (Scroll);
	public static final byte	kHT_GALLERY_FLING 		= 0x02;        	/// 2.  滑翔（Fling);
	public static final byte	kHT_GALLERY_SCALE_EFFECT	= 0x04;      		/// 3.  缩放特效
	public static final byte	kHT_GALLERY_ALL			= 0x07;         	/// 1+2+3 全选
	
	/**
	 * 初始化一个滚动(可以左右移动效果)
	 * @param Width 幕布宽度 Height 幕布高度
	 */
	public static native void HT_GY_Init(int Width,int Height);
	
	/**
	 * 释放一个滚动(可以左右移动效果)
	 */
	public static native void HT_GY_Free();

	/**
	 * 滚动参数控制(可以左右移动效果)
	 * @param iX iY X Y坐标 isDown 按下 isMoving 移动 isUp 释放
	 */
	public static native void HT_GY_Control(float iX, float iY,boolean isDown,boolean isMoving,boolean isUp);

	/**
	 * 滚动运行(可以左右移动效果)
	 */
	public static native void HT_GY_Work();

	/**
	 * 添加图层到滚动(可以左右移动效果)
	 */
	public static native void HT_GY_AddLayer(long pLayer,int iMoves);
	
	/**
	 * 获取图层所在页数
	 */
	public static native int   HT_GY_GetLayerFindPage(long pLayer);//必须在上限函数后执行

	
	/**
	 * 滚动设置速度
	 */
	public static native void HT_GY_SetSpeed(float iSpeed);		//1.0f为正常 
	
	//特效开关
	/**
	 * 滚动设置特效属性
	 */
	public static native void HT_GY_SetFlag(byte iFlag);
	
	/**
	 * 滚动获取当前页数
	 */
	public static native int HT_GY_GetCurrentPage();
	
	/**
	 * 滚动设置当前页数
	 */
	public static native void HT_GY_SetCurrentPage(int iCurrentPage);

	/**
	 * 腾飞获取有多少帧
	 */
	public static native int HT_GY_GetFrame();
	
	/**
	 * 腾飞设置当前帧数(自己手动设置并且运行此代码的前提是已将特效关闭)
	 */
	public static native void HT_GY_SetFrame(int iFrame);           
	
	/**
	 * 立即设置当前页数
	 */
	public static native void HT_GY_SetImmediatelyPage(int iFlipping);
	
	/**
	 * 滚动是否在动作
	 */
	public static native boolean HT_GY_IsPlay();
	/**
	 * 腾飞是否在动作
	 */
	public static native boolean HT_GY_IsFling();	
	
	/**---------------------------------------------------------------*/
	/**
	 * 判断是否在执行Touch
	 */
	public static native boolean HT_GY_onTouchHit(long pLayer,float dX,float dY);

	/**
	 * 判断是否在执行touch 点参考坐标是外面的世界
	 */
	public static native boolean HT_GY_onTouchUpHit(long pLayer,float dX,float dY);
	
}
