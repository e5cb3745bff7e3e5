/*
 * Base scene class whose hooks for resources, screen creation, updates, touch and keys are all
 * empty. The key handlers return false, and Work only calls ht2Game.HT_Draw. Subclasses override
 * the hooks they need and read the two public flags.
 */
package Sources;

import JaldaLio.ht2Game;

import android.content.Context;
import android.view.KeyEvent;

public class SurfaceBasic
{
	public boolean mIsTouchDown								= false;
	public boolean mIsChangeSurface							= false;

	public void Init_Resources(final Context context)
	{

	}

	public void Free_Resources()
	{

	}

	public void CreateScreen()
	{
		
	}

	public void Update()
	{

	}

	public void Work()
	{
		ht2Game.HT_Draw();
	}

	public void SingleControl(float x, float y, boolean isPointerDown, boolean isPointerMove, boolean isPointerUp, boolean isPause)
	{
	}

	public void MultiTouchDown(float x, float y, long pointerID)
	{
	}

	public void MultiTouchMove(float x, float y, long pointerID)
	{
	}

	public void MultiTouchUp(float x, float y, long pointerID)
	{
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
}
