package RalreVex.sources;

import JaldaLio.ht2Game;

import android.content.Context;
import android.view.KeyEvent;

/**
 * 游戏可视化接口，游戏画面由这边包起来，请必须从这里生成
 * 如果调试单点模式(需注意 GameMain 选择好模式):</br>
 *  - 请先参考 SingleControl 接口
 *  
 * 如果是多点:
 *  - 参考 MultiTouchXXX 接口
 */
public class SurfaceBasic 
{
	/**
	 * 这里可设定你要的载入游戏内容 (从 Context 中)<br>
	 * 这个方法【一开始】会被触发
	 * @param context 内容
	 */
	public void Init_Resources(Context context)
	{
		//必须将相关资源载入
	}
	
	/**
	 * 这里可设定你要释放的游戏内容</br>
	 * 这个方法在游戏回收时会被触发
	 */
	public void Free_Resources()
	{
		//必须将相关资源释放
	}
	
	/**
	 * 建立整个画面应该的东西:【一开始】只进入一次
	 */
	public void CreateScreen()
	{
		
	}
	
	/**
	 * 如果要做计时则可设定</br>
	 * 这个方法会被每轮去触发
	 */
	public void Update()
	{
		
	}
	
	/**
	 * 单点触发 </br>
	 * 这个方法在当开启单触模式时会被每轮去触发<br>
	 * @param x       X坐标
	 * @param y       Y坐标
	 * @param IsHit   true :已触屏
	 * @param IsMove  true :触摸移动
	 * @param IsUp    true :触摸已结束
	 * @param IsPause true :暂停游戏
	 */
	public void SingleControl(float x,float y,boolean IsHit,boolean IsMove,boolean IsUp,boolean IsPause)
	{
		
	}
	
	/**
	 * 多点触发。按下屏幕(DOWN)
	 * @param x     X坐标
	 * @param y     Y坐标
	 * @param Index 触摸索引
	 */
	public void MultiTouchDown(float x,float y,long Index)
	{
		
	}
	
	/**
	 * 多点触发。移动屏幕(MOVE)
	 * @param x     X坐标
	 * @param y     Y坐标
	 * @param Index 触摸索引
	 */
	public void MultiTouchMove(float x,float y,long Index)
	{
		
	}
	
	/**
	 * 多点触发。离开屏幕(UP)
	 * @param x     X坐标
	 * @param y     Y坐标
	 * @param Index 触摸索引
	 */
	public void MultiTouchUp(float x,float y,long Index)
	{
		
	}
	
	/**
	 * 跟GameMain的一样，不过可以在这里处理
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	/**
	 * 跟GameMain的一样，不过可以在这里处理
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event )
	{
		return false;
	}
	
	/**
	 * 你只要在游戏处理完以后，去调用此函式即可显示画面</br>
	 * 在这里下面最好只放这个函式...之类的，不然会很
	 * 容易产生错误
	 */
	public void Work()
	{
		 // Must be the last step of a frame; GameMain calls it after Update and input handling.
		 ht2Game.HT_Draw();    //自行将游戏呈现
	}
}
