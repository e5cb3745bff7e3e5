/*
 * Models abacus beads, each drawn as one engine image layer, and moves them one frame at a time.
 * Add puts each bead both in the shared list of all beads and in its rod's list, and
 * Check_Collision expects that rod list to run from top to bottom. Check_Collision moves a rod's
 * beads by their velocities and keeps them within the rod and one height apart. It stops or
 * bounces beads at the rod ends and passes velocity between touching beads. Rotate steps a bead's
 * frames and plays a looping sound, while collisions only raise static flags for the caller.
 */
package com.ralrevex.software.luckabacus;

import JaldaLio.ht2Game;

import Sources.Sound;

import java.util.ArrayList;

/**
 * 算珠：每颗珠子一个图层</br>
 * mArrayList_ZHU 放所有珠子，每根柱子另有一个由上到下排列的列表 (由 Add 放入)
 */
public class ZHU 
{
	public static ArrayList<ZHU> mArrayList_ZHU = new ArrayList<ZHU>();     //所有算珠
	
	public static int mSound_Collision1 = 0;          //碰到柱子两端
	public static int mSound_Collision2 = 0;          //珠子相碰
	public static int mSound_Turn = 0;                //左右转动
	/**
	 * Check_Collision only ever sets these to true; nothing here clears them.
	 */
	public static boolean mIsPlay_Collision1 = false;
	public static boolean mIsPlay_Collision2 = false;
	
	public long pLayer = 0;
	public boolean mIsTouch = false;
	public long mTouch_Index = -1;
	public float mVelocity_x = 0;
	public float mVelocity_y = 0;
	public int mStreamID_Turn = -1;                   //-1: 没有转动声音
	
	/**
	 * Edge positions of the rod ends; Check_Collision moves them in by half a bead height to get
	 * the range allowed for the bead's centre.
	 */
	private float mLimit_Top = 0;
	private float mLimit_Bottom = 0;
	private float mDegree = 0;
	
	/**
	 * 建立一颗算珠
	 * @param IsTop  true: 上珠 (178 到 44)，false: 下珠 (8 到 -278)
	 * @param pList  这颗珠子所在柱子的列表
	 */
	public static void Add(long pCanvas, long pFrame, float x, float y, int w, int h, boolean IsTop, ArrayList<ZHU> pList)
	{
		ZHU zhu = new ZHU();
		zhu.pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, w, h, pFrame, (byte)1);
		zhu.mLimit_Top = IsTop ? 178 : 8;
		zhu.mLimit_Bottom = IsTop ? 44 : -278;
		mArrayList_ZHU.add(zhu);
		pList.add(zhu);
	}
	
	/**
	 * 左右转动：速度累积成角度，每转过 3.14*46/36 换一帧 (共 36 帧)</br>
	 * 一次转过 5 帧以上开始循环播放转动声音，不再转动时停止
	 */
	public static void Rotate(ZHU zhu, float speed)
	{
		// About 4.01 units of speed per frame: speed 40 from rest gives 9 frames with 3.89 carried
		// over, and negative speeds give negative frame counts.
		float Turn = 3.14f*46/36;
		zhu.mDegree += speed;
		int frame = (int)(zhu.mDegree/Turn)%36;
		zhu.mDegree -= frame*Turn;
		
		if(frame == 0)
		{
			if(zhu.mStreamID_Turn != -1)
			{
				Sound.Stop(zhu.mStreamID_Turn);
				zhu.mStreamID_Turn = -1;
			}
			return;
		}
		if(zhu.mStreamID_Turn == -1 && (frame>5||frame<-5))
		{
			zhu.mStreamID_Turn = Sound.Play(mSound_Turn, true);
		}
		// Adding 36 keeps the sum non-negative when frame is negative, before it wraps into the 36
		// frames.
		ht2Game.HT_SetCurrentFrame(zhu.pLayer, (ht2Game.HT_GetCurrentFrame(zhu.pLayer)+frame+36)%36);
	}
	
	/**
	 * 一根柱子走一帧：珠子依速度移动，被柱子两端和相邻的珠子挡住；</br>
	 * 手按着的珠子推开没按着的；碰到两端时按着的停下，没按着的反弹；相碰时把速度传给相邻的珠子
	 * @param pList    由上到下排列的一根柱子
	 * @param IsSound  true: 登记碰撞音效 (mIsPlay_Collision1/2)
	 */
	public static void Check_Collision(ArrayList<ZHU> pList, boolean IsSound)
	{
		int count = pList.size();
		if(count == 0) return;
		// Height and limits come from the first bead, so all beads on a rod must share them;
		// 44-high beads on a bottom rod (8 to -278) give centres from -256 to -14.
		float h = ht2Game.HT_GetHeight(pList.get(0).pLayer);
		float Top = pList.get(0).mLimit_Top-h*0.5f;           //珠子中心最高处
		float Bottom = pList.get(0).mLimit_Bottom+h*0.5f;     //珠子中心最低处
		float[] oldY = new float[count];
		float[] y = new float[count];
		for(int i = 0;i<count;i++)
		{
			ZHU zhu = pList.get(i);
			oldY[i] = ht2Game.HT_GetY(zhu.pLayer);
			y[i] = Math.round(oldY[i]+zhu.mVelocity_y);
			//按着的珠子跟着手指，但要给上下的珠子留位置
			if(zhu.mIsTouch) y[i] = Math.max(Math.min(y[i], Top-i*h), Bottom+(count-1-i)*h);
		}
		//没按着的珠子被推开：先由上往下，再由下往上
		for(int i = 0;i<count;i++)
		{
			if(!pList.get(i).mIsTouch) y[i] = Math.min(y[i], i == 0 ? Top : y[i-1]-h);
		}
		for(int i = count-1;i>=0;i--)
		{
			if(!pList.get(i).mIsTouch) y[i] = Math.max(y[i], i == count-1 ? Bottom : y[i+1]+h);
		}
		for(int i = 0;i<count;i++)
		{
			ZHU zhu = pList.get(i);
			ht2Game.HT_SetPosition(zhu.pLayer, ht2Game.HT_GetX(zhu.pLayer), y[i]);
		}
		
		//碰到两端：
		ZHU first = pList.get(0);
		if(y[0] >= Top && first.mVelocity_y > 0)
		{
			__HitLimit(first, oldY[0] < Top, IsSound);
		}
		ZHU last = pList.get(count-1);
		if(y[count-1] <= Bottom && last.mVelocity_y < 0)
		{
			__HitLimit(last, oldY[count-1] > Bottom, IsSound);
		}
		
		//相邻的珠子相碰：
		for(int i = 1;i<count;i++)
		{
			ZHU up = pList.get(i-1);
			ZHU down = pList.get(i);
			// Only pairs that touch and are closing go on; beads at -80 and -124 where the lower
			// one has speed 20 swap to 20 and 0.
			if(y[i-1]-y[i] > h || up.mVelocity_y >= down.mVelocity_y) continue;
			
			if(IsSound && oldY[i-1]-oldY[i] > h && down.mVelocity_y-up.mVelocity_y > 8)
			{
				mIsPlay_Collision2 = true;
			}
			if(up.mIsTouch && !down.mIsTouch)
			{
				down.mVelocity_y = up.mVelocity_y;
			}else if(down.mIsTouch && !up.mIsTouch)
			{
				up.mVelocity_y = down.mVelocity_y;
			}else if(!up.mIsTouch)
			{
				float temp = up.mVelocity_y;
				up.mVelocity_y = down.mVelocity_y;
				down.mVelocity_y = temp;
			}
		}
	}
	
	/**
	 * 碰到柱子一端：按着的停下；没按着的以两成速度反弹，原本就靠在那里的就停下
	 */
	private static void __HitLimit(ZHU zhu, boolean IsArrive, boolean IsSound)
	{
		if(IsSound && IsArrive && Math.abs(zhu.mVelocity_y) > 8)
		{
			mIsPlay_Collision1 = true;
		}
		// A held bead, or one already resting at the end, stops; a free bead arriving at speed 20
		// leaves at -4.
		if(zhu.mIsTouch || !IsArrive)
			zhu.mVelocity_y = 0;
		else
			zhu.mVelocity_y = -zhu.mVelocity_y*0.2f;
	}
}
