package RalreVex.sources;

import android.opengl.GLES10;

public class Renderer 
{
	/**
	 * 第一次建立画面时执行一次 ,在游戏开发时可以不用管它</br>
	 */
	public static void onSurfaceCreated()
	{
		// Depth writes and depth test are off, so draw order alone decides overlap.
		GLES10.glHint(GLES10.GL_PERSPECTIVE_CORRECTION_HINT,GLES10.GL_FASTEST);//速度优先
		GLES10.glDepthMask(false);//禁止写入Z buffer
		GLES10.glEnable(GLES10.GL_BLEND);//打开混合
		// GL_ONE for the source expects textures with premultiplied alpha.
		GLES10.glBlendFunc(GLES10.GL_ONE,GLES10.GL_ONE_MINUS_SRC_ALPHA);//alpha混合方式
		GLES10.glShadeModel(GLES10.GL_FLAT);//平坦渲染
		GLES10.glClearColor(0, 0, 0, 1);//设置背景清空颜色
		   
		//正面三角形的顶点卷绕顺序为顺时针和剪切背面
		GLES10.glFrontFace(GLES10.GL_CW);//GL_CCW(逆时针)，GL_CW(顺时针)
		GLES10.glCullFace(GLES10.GL_BACK);//GL_BACK,GL_FRONT
		GLES10.glEnable(GLES10.GL_CULL_FACE);//启用Cull_face
		
		GLES10.glDisable(GLES10.GL_DITHER);//禁止抖动
		GLES10.glDisable(GLES10.GL_DEPTH_TEST);//关闭深度测试模式
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);//打开Texture
		
		GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);//启用顶点数组
		GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);//启用纹理坐标数组
	}
	
	/**
	 * 画面尺寸改变时执行</br>
	 * 如果你有变动屏幕或者其他你可以把代码撰写在里面</br>
	 * @param width        画布宽
	 * @param height       画布高
	 * @param left         画布 X 起始点
	 * @param down         画布 Y 起始点
	 */
	public static void onSurfaceChanged(int width,int height,int left,int down)
	{
		// Half sizes center the origin; for example 800x480 gives x from -400 to 400 and y from
		// -240 to 240, one unit per pixel.
		float cWidth = width*0.5f;
		float cHeight= height*0.5f;
		
		GLES10.glViewport( left, down, width, height);//设置视口
		
		//定义视景体：左、右、下、上、近、远面
		//坐标单位和像素是一样的
		
		GLES10.glMatrixMode(GLES10.GL_PROJECTION);//切换到投影矩阵
		GLES10.glLoadIdentity(); //重置矩阵
		// near 100 and far -100 inverts the usual depth direction; with depth testing off this
		// only affects clipping.
		GLES10.glOrthof(-cWidth, cWidth, -cHeight, cHeight, 100, -100);
		
		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);//切换到模型视图矩阵
		GLES10.glLoadIdentity();//重置矩阵
	}
	
	/**
	 * 清除画面
	 */
	public static void onDrawFrame()
	{
		GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
	}
}
