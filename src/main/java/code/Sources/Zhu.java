/*
 * Simulates columns of sliding pieces that a finger drags along Y and spins along X, each kept
 * between fixed Y limits. SetMode builds the pieces into 2*lines lists, with the first half for
 * top columns and the second half for bottom ones. The touch handlers record which pieces a finger
 * holds. Work runs once per frame: it turns finger movement and accelerometer tilt into
 * velocities, steps each piece's animation frame, then runs __run on every list to move the pieces
 * with collision and limit handling. The mLocal_Time field carries the unsimulated fraction of the
 * frame between __run and its detectors, and two sound flags gather hits so each collision sound
 * plays at most once per Work call.
 */
package code.Sources;

import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

import Sources.Sound;

import code.Definition;
import code.Objects.ObjZhu;
import code.System.SaveGame;

import java.util.ArrayList;

public class Zhu {
    
    /**
     * Number of columns in each half; the list array holds twice this many lists.
     */
    private int mLine;
    
    /**
     * Used only to size one animation-frame step in __Turn.
     */
    private static float PI = 3.14f;
    
    /**
     * Bit flags kept in each piece's mLimitStatus. TOP means the piece is blocked toward the
     * larger-Y limit and DOWN means it is blocked toward the smaller-Y limit; both can be set at
     * once.
     */
    private static byte kSTATUS_LIMIT_TOP = 0x01;
    private static byte kSTATUS_LIMIT_DOWN = 0x02;
    private static byte kSTATUS_LIMIT_NOT = 0x00;
    
    /**
     * Mode IDs for SetMode; each one picks how many pieces every top column and bottom column
     * receives.
     */
    public static final byte kZHU_MODE_1 = 0;
    public static final byte kZHU_MODE_2 = 1;
    public static final byte kZHU_MODE_3 = 2;
    
    /**
     * Index a below mLine is top column a and index mLine+a is bottom column a. Within each list,
     * index 0 holds the piece with the largest Y, so list neighbours are on-screen neighbours.
     */
    private ArrayList<ObjZhu>[] mArrayList_Zhu=null;
    
    /**
     * Fraction of the current frame still left to simulate in __run; each detector lowers it to
     * the earliest event time it finds.
     */
    private double mLocal_Time;
    
    /**
     * Y bounds measured against piece edges: top pieces move between 44 and 178, bottom pieces
     * between -278 and 8.
     */
    private int mLimit_Top_Up,mLimit_Top_Down,mLimit_Bottom_Up,mLimit_Bottom_Down;
    /**
     * Column a sits at mX + a*mZhu_DistanceX, so column 2 is at -369 + 184 = -185; mZhu_DistanceY
     * is the Y spacing between pieces.
     */
    private int mZhu_DistanceX,mZhu_DistanceY,mX;
    
    /**
     * Set inside __run when a hit is fast enough, then played and reset by Work.
     */
    private boolean mIsPlaySound1 = false;
    private boolean mIsPlaySound2 = false;
    
    public Zhu (int lines) {
    	mX=-369;
    	mLimit_Top_Up=178;
    	mLimit_Top_Down=44;
    	mLimit_Bottom_Up=8;
    	mLimit_Bottom_Down=-278;
    	mZhu_DistanceX=92;
    	mZhu_DistanceY=44;
    	mLine=lines;
    	// Java cannot create a generic array, hence the raw array and unchecked cast. Every slot
    	// stays null until SetMode fills it, and Work, StopTurnSound, TouchCancel and the touch
    	// handlers iterate the slots without null checks, so SetMode must run before any of them.
    	mArrayList_Zhu = (ArrayList<ObjZhu>[])new ArrayList[lines*2];
    }
    
    /**
     * Static and shared by all instances; both methods forward to ObjZhu.
     */
    public static void Init_Resources(long pImgRes) {
        ObjZhu.Init_Resources(pImgRes);
    }
    
    public static void Free_Resources() {
        ObjZhu.Free_Resources();
    }
    
    /**
     * Empties each list but keeps the list objects, so the slots stay non-null for later calls.
     */
    public void Free() {
        for (int i=0;i<mLine*2;++i) {
            ArrayList<ObjZhu> zhu = mArrayList_Zhu[i];
            if (zhu != null) zhu.clear();
        }
    }
    
    /**
     * Rebuilds every column from scratch; a modeID outside the three constants leaves every list
     * empty.
     */
    public void SetMode(long pCanvas,int modeID) {
        ht2Game.HT_ClearCanvas(pCanvas);
        
        ArrayList<ObjZhu> array;
        for (int i=0;i<mLine*2;++i) {
            array = mArrayList_Zhu[i];
            if (array != null) array.clear();
            // A fresh list replaces any old one, so no piece from an earlier mode survives.
            mArrayList_Zhu[i] = new ArrayList<ObjZhu>();
        }
        switch(modeID) {
            case kZHU_MODE_1: {
                initTopZhu(pCanvas, 2);
                initBottomZhu(pCanvas, 5);
                break;
            }
            case kZHU_MODE_2: {
                initTopZhu(pCanvas, 1);
                initBottomZhu(pCanvas, 5);
                break;
            }
            case kZHU_MODE_3: {
                initTopZhu(pCanvas, 1);
                initBottomZhu(pCanvas, 4);
                break;
            }
        }
        
        if (mArrayList_Zhu != null) {
            for (int i=0;i<mLine*2;++i) {
                for (ObjZhu zhu : mArrayList_Zhu[i]) {
                	// Each piece starts on a random frame in 0..35, the same range __Turn wraps
                	// within.
                	int frame = ht2UnixTime.HT_UT_Random(0, 35);
                    ht2Game.HT_SetCurrentFrame(zhu.pLayer, frame);
                }
            }
        }
    }
    
    /**
     * Appends pieces to each top list, starting half a spacing below the top limit and stepping
     * one spacing lower each time; with number 2 the Ys are 156 and 112, stored in that order.
     */
    private void initTopZhu(long pCanvas,int number) {
        for (int a=0;a<mLine;++a) {
            for (int i=0;i<number;++i) {
                ObjZhu zhu = new ObjZhu(pCanvas,mX + a*mZhu_DistanceX,
                                        mLimit_Top_Up - (mZhu_DistanceY/2) - (mZhu_DistanceY) * i);
                zhu.mLimitTopY = mLimit_Top_Up;
                zhu.mLimitBottomY = mLimit_Top_Down;
                zhu.mLimitStatus = kSTATUS_LIMIT_NOT;
                mArrayList_Zhu[a].add(zhu);
            }
        }
    }
    
    /**
     * Builds each bottom list starting from the bottom limit. Inserting at index 0 reverses the
     * order, so index 0 ends up with the largest Y, as in the top lists. With number 5 the Ys
     * -256, -212, -168, -124, -80 are stored with -80 first.
     */
    private void initBottomZhu(long pCanvas,int number) {
        for (int a=mLine;a<mLine*2;++a) {
            for (int i=0;i<number;++i) {
                ObjZhu zhu = new ObjZhu(pCanvas, mX + (a-mLine)*mZhu_DistanceX,
                                        mLimit_Bottom_Down + (mZhu_DistanceY/2) + (mZhu_DistanceY) * i);
                zhu.mLimitTopY = mLimit_Bottom_Up;
                zhu.mLimitBottomY = mLimit_Bottom_Down;
                zhu.mLimitStatus = kSTATUS_LIMIT_NOT;
                mArrayList_Zhu[a].add(0, zhu);
            }
        }
    }
    
    /**
     * Every unheld piece whose layer contains the point is claimed for this touch id, so one touch
     * can claim several overlapping pieces; a piece already held keeps its first id.
     */
    public void MultiTouchDown(float x,float y,long id) {
        if (mArrayList_Zhu != null) {
            for (int i=0;i<mLine*2;++i) {
                for (ObjZhu zhu : mArrayList_Zhu[i]) {
                    if (!zhu.mIsTouch) if (ht2Game.HT_ObjectHitsPoint(zhu.pLayer, x, y)) {
                        zhu.mIsTouch = true;
                        zhu.mTouchIndex = id;
                    }
                }
            }
        }
    }
    
    public void MultiTouchMove(float x,float y,long id) {
        if (mArrayList_Zhu != null) {
            for (int i=0;i<mLine*2;++i) {
                for (ObjZhu zhu : mArrayList_Zhu[i]) {
                    if (zhu.mIsTouch) {
                    	// A held piece looks up the current position of its own touch id and is
                    	// released once that finger no longer lies on it.
                    	ht2Game.HT_FindMultiTouch(zhu.mTouchIndex);
                        boolean b = ht2Game.HT_ObjectHitsPoint(zhu.pLayer,ht2Game.HT_GetFindMultiTouchX(),
                                                                ht2Game.HT_GetFindMultiTouchY());
                        if (!b) {
                            zhu.mIsTouch = false;
                            zhu.mTouchIndex = -1;
                        }
                    }else {
                        // Unheld pieces under this move point are claimed, so a sliding finger
                        // picks up pieces it passes over.
                        if (ht2Game.HT_ObjectHitsPoint(zhu.pLayer, x, y)) {
                            zhu.mIsTouch = true;
                            zhu.mTouchIndex = id;
                        }
                    }
                }
            }
        }
    }
    
    public void MultiTouchUp(float x,float y,long id) {
        if (mArrayList_Zhu != null) {
            for (int i=0;i<mLine*2;++i) {
                for (ObjZhu zhu : mArrayList_Zhu[i]) {
                    // Releases any held piece whose layer contains the lifted point, without
                    // comparing id to mTouchIndex.
                    if (zhu.mIsTouch) if (ht2Game.HT_ObjectHitsPoint(zhu.pLayer, x, y)) {
                        zhu.mIsTouch = false;
                        zhu.mTouchIndex = -1;
                    }
                }
            }
        }
    }
    
    public void Work() {
        float x;
        
        // Tilt is read only when the setting is on, and the dead zone is lopsided: readings
        // between -6.2 and 3.8 count as no tilt.
        if (SaveGame.AccelerometerIsOpen) {
            x = ht2Game.HT_GetAccelerationX();
            // ignore small tilts
            if (x < 3.8f && x > -6.2f) x = 0;
        } else x = 0;
        
        if (mArrayList_Zhu != null)for (int i=0;i<mLine*2;++i) {
            for (ObjZhu zhu : mArrayList_Zhu[i]) {
                if (zhu.mIsTouch) {
                    
                	ht2Game.HT_FindMultiTouch(zhu.mTouchIndex);
                    // A held piece's velocity is the finger's movement since the previous touch
                    // sample, and its X part spins the piece at once.
                    zhu.mVelocityX = ht2Game.HT_GetFindMultiTouchX() - ht2Game.HT_GetFindOldMultiTouchX();
                    zhu.mVelocityY = ht2Game.HT_GetFindMultiTouchY() - ht2Game.HT_GetFindOldMultiTouchY();
                    __Turn(zhu, zhu.mVelocityX);
                    
                }else {
                    
                    if (zhu.mVelocityX != 0) {
                        // Spin on a released piece decays by 20% per frame and stops below 1; for
                        // example, 4 goes to 3.2, 2.56, 2.05, 1.64, 1.31, 1.05, 0.84 and then 0.
                        zhu.mVelocityX *= 0.8f;
                        if (zhu.mVelocityX < 1.0f && zhu.mVelocityX > -1.0f) zhu.mVelocityX = 0;
                        __Turn(zhu, zhu.mVelocityX);
                    }
                    
                    // Tilt is added before damping, so steady tilt settles at x*0.7/0.3; with x =
                    // 5 the velocity goes 3.5, then 5.95, and approaches about 11.67.
                    zhu.mVelocityY += x;
                    
                    if (zhu.mVelocityY != 0) {
                        zhu.mVelocityY *= 0.7f;
                        if (zhu.mVelocityY < 1.0f && zhu.mVelocityY > -1.0f) zhu.mVelocityY = 0;
                    }
                    
                }
            }
        }
        // Reset before simulating, so one flag covers hits in every column this frame.
        mIsPlaySound1 = mIsPlaySound2 = false;
        for (int i=0;i<mLine*2;++i) {
            __run(mArrayList_Zhu[i]);
        }
        if (mIsPlaySound1) Sound.Play(Definition.mSound_Collision1, false);
        if (mIsPlaySound2) Sound.Play(Definition.mSound_Collision2, false);
    }
    
    /**
     * Stops the looping turn sound that __Turn started for each piece and marks it stopped, so a
     * later fast spin can start a new one.
     */
    public void StopTurnSound() {
        for (int a=0;a<mLine*2;++a) {
        	ArrayList<ObjZhu> arraylist = mArrayList_Zhu[a];
            for (ObjZhu zhu : arraylist) {
                if (zhu.mSoundIndex != -1) {
                    Sound.Stop(zhu.mSoundIndex);
                    zhu.mSoundIndex = -1;
                }
            }
        }
    }
    
    /**
     * Drops every hold but leaves velocities unchanged, so those pieces then decay like released
     * ones in Work.
     */
    public void TouchCancel() {
        for (int a=0;a<mLine*2;++a) {
            for (ObjZhu zhu : mArrayList_Zhu[a]) {
                if (zhu != null) {
                    zhu.mIsTouch = false;
                    zhu.mTouchIndex = -1;
                }
            }
        }
    }
    
    /**
     * Accumulates spin in mDegree and converts it into whole frame steps of PI*46/36, about 4.01
     * units each; mDegree 10 gives 2 frames and keeps about 1.98 for the next call.
     */
    private void __Turn(ObjZhu zhu,float speed) {
    	float Turn = PI * 46 / 36;
        zhu.mDegree += speed;
        
        // whole frames turned, the remainder stays in mDegree
        int frame = (int)(zhu.mDegree / Turn);
        // The remainder keeps the step within -35..35, so a single wrap below is enough.
        frame %= 36;
        zhu.mDegree -= frame * Turn;
        int current = ht2Game.HT_GetCurrentFrame(zhu.pLayer);
        
        if (frame != 0) {
            // The looping turn sound starts only when one call moves more than 5 frames, and it
            // lasts until a call moves no frames.
            if (zhu.mSoundIndex == -1) if (frame > 5 || frame < (-5)) {
                zhu.mSoundIndex = Sound.Play(Definition.mSound_Turn, true);
            }
            if (frame>0) {
                frame += current;
                // Wraps past the last frame: current 34 plus 3 gives 37, which is set as 1.
                if (frame > 35) ht2Game.HT_SetCurrentFrame(zhu.pLayer, frame-=36);
                else ht2Game.HT_SetCurrentFrame(zhu.pLayer, frame);
            }else {
                frame += current;
                // Wraps below frame 0: current 1 minus 3 gives -2, which is set as 34.
                if (frame < 0) ht2Game.HT_SetCurrentFrame(zhu.pLayer, frame+=36);
                else ht2Game.HT_SetCurrentFrame(zhu.pLayer, frame);
            }
        }else {
            if (zhu.mSoundIndex != -1) {
                Sound.Stop(zhu.mSoundIndex);
                zhu.mSoundIndex = -1;
            }
        }
    }
    
    // advances one column in sub-steps, each ending at the earliest collision or limit hit
    public void __run(ArrayList<ObjZhu> array) {
        // Each list is ordered by falling Y, so array.get(o-1) is the neighbour on the top-limit
        // side of array.get(o); the collision and neighbour lookups depend on that order.
        ObjZhu obj1, obj2;
        
        mLocal_Time = 1.0;
        for (ObjZhu zhu : array) {
            // Held pieces start with both flags, which the movement step never clears, while free
            // pieces start with none and gain flags only from hits during this frame.
            if (zhu.mIsTouch) zhu.mLimitStatus = (byte)(kSTATUS_LIMIT_TOP | kSTATUS_LIMIT_DOWN);
            else zhu.mLimitStatus = kSTATUS_LIMIT_NOT;
            
            // mOldY records the Y at frame start or at the piece's last event, and shows whether a
            // bounce really moved the piece.
            zhu.mOldY = ht2Game.HT_GetY(zhu.pLayer);
        }
        
        double time = 0;
        // action is not reset between passes, but obj1 and obj2 are, and each case checks them for
        // null, so a pass without an event does nothing in the switch.
        int action=0;
        while (time < 1.0) {
            obj1 = obj2 = null;
            
            // Only adjacent pairs can collide; each hit lowers mLocal_Time, so the last pair that
            // returns true is the earliest collision.
            for (int o=1;o<array.size();++o) {
                ObjZhu zhu1 = array.get(o - 1);
                ObjZhu zhu2 = array.get(o);
                if (__isCollision(zhu1, zhu2)) {
                    action = 3;
                    obj1 = zhu1;
                    obj2 = zhu2;
                }
            }
            
            // Runs after the collision scan against the already lowered mLocal_Time, so a limit
            // hit replaces the collision only if it happens sooner.
            for (int o=0;o<array.size();++o) {
                ObjZhu zhu1 = array.get(o);
                if (__isLimitUp(zhu1,zhu1.mLimitTopY)) {
                    action = 1;
                    obj1 = zhu1;
                    obj2 = null;
                }
                if (__isLimitDown(zhu1,zhu1.mLimitBottomY)) {
                    action = 2;
                    obj1 = zhu1;
                    obj2 = null;
                }
            }
            
            for (ObjZhu zhu1 : array) {
                // Every piece advances by the same fraction of its velocity, and Y is rounded to
                // whole units after each sub-step.
                float y = (float)(zhu1.mVelocityY * mLocal_Time);
                ht2Game.HT_SetMoveXY(zhu1.pLayer, 0, y);
                ht2Game.HT_SetPosition(zhu1.pLayer, ht2Game.HT_GetX(zhu1.pLayer),
                                       Math.round(ht2Game.HT_GetY(zhu1.pLayer)));
                
                // A piece moving toward the top limit loses DOWN unless TOP is also set, and
                // moving down works the other way; a piece with both flags keeps them.
                if (zhu1.mVelocityY * mLocal_Time > 0) {
                    if ((zhu1.mLimitStatus & kSTATUS_LIMIT_TOP) == kSTATUS_LIMIT_TOP){}
                    else if ((zhu1.mLimitStatus & kSTATUS_LIMIT_DOWN) == kSTATUS_LIMIT_DOWN) {
                        zhu1.mLimitStatus &= ~kSTATUS_LIMIT_DOWN;
                    }
                }else if (zhu1.mVelocityY * mLocal_Time < 0) {
                    if ((zhu1.mLimitStatus & kSTATUS_LIMIT_DOWN) == kSTATUS_LIMIT_DOWN){}
                    else if ((zhu1.mLimitStatus & kSTATUS_LIMIT_TOP) == kSTATUS_LIMIT_TOP) {
                        zhu1.mLimitStatus &= ~kSTATUS_LIMIT_TOP;
                    }
                }
            }
            
            switch(action) {
                case 1: {
                    if (obj1 != null) {
                        // Snaps the upper edge exactly onto the limit; a height of 44 against
                        // limit 178 puts the centre at 156.
                        ht2Game.HT_SetPosition(obj1.pLayer, ht2Game.HT_GetX(obj1.pLayer),
                                               obj1.mLimitTopY - ht2Game.HT_GetHeight(obj1.pLayer) * 0.5f);
                        // Sound plays only for speeds above 8, and a zero time means the piece was
                        // already at the limit.
                        if (mLocal_Time > 0) if (__TotalVelocity(obj1.mVelocityY,0) > 8.0f) {
                            mIsPlaySound1 = true;
                        }
                        if (!obj1.mIsTouch) {
                            ObjZhu zhu1 = null;
                            // Finds the neighbour just below; the last piece has none.
                            zhuloop:for (int o=0;o<array.size();++o) {
                                if (obj1.equals(array.get(o))) {
                                    if (o+1 >= array.size()) continue;
                                    zhu1 = array.get(o+1);
                                    break zhuloop;
                                }
                            }
                            // If that neighbour is held and the closing speed is within one
                            // spacing, the piece stops dead instead of bouncing.
                            if (zhu1 != null && (obj1.mVelocityY-zhu1.mVelocityY) <= mZhu_DistanceY
                                && zhu1.mIsTouch){
                                obj1.mVelocityY = 0;
                            }else {
                                // Free pieces bounce back at 20% speed, so 10 becomes -2; moving
                                // under 1 unit since mOldY counts as resting and stops the piece.
                                obj1.mVelocityY = -obj1.mVelocityY*0.2f;
                                if (Math.abs(ht2Game.HT_GetY(obj1.pLayer)-obj1.mOldY)<1.0f) obj1.mVelocityY = 0;
                            }
                        }else obj1.mVelocityY = 0;
                        obj1.mOldY = ht2Game.HT_GetY(obj1.pLayer);
                        // Lets later sub-steps and neighbours see the piece resting at the top.
                        obj1.mLimitStatus |= kSTATUS_LIMIT_TOP;
                    }
                    break;
                }
                case 2: {
                    if (obj1 != null) {
                        // Mirror of case 1: the lower edge snaps onto the bottom limit, the
                        // neighbour is looked up on the other side, and DOWN is set.
                        ht2Game.HT_SetPosition(obj1.pLayer, ht2Game.HT_GetX(obj1.pLayer),
                                               obj1.mLimitBottomY+ht2Game.HT_GetHeight(obj1.pLayer)*0.5f);
                        if (mLocal_Time > 0) if (__TotalVelocity(obj1.mVelocityY,0) > 8.0f) {
                            mIsPlaySound1 = true;
                        }
                        if (!obj1.mIsTouch) {
                            ObjZhu zhu1 = null;
                            zhuloop:for (int o=0;o<array.size();++o) {
                                if (obj1.equals(array.get(o))) {
                                    if (o-1 < 0) continue;
                                    zhu1 = array.get(o-1);
                                    break zhuloop;
                                }
                            }
                            
                            if(zhu1 != null &&
                                (zhu1.mVelocityY-obj1.mVelocityY) <= mZhu_DistanceY && zhu1.mIsTouch){
                                obj1.mVelocityY = 0;
                            }else {
                                obj1.mVelocityY = -obj1.mVelocityY * 0.2f;
                                if (Math.abs(ht2Game.HT_GetY(obj1.pLayer)-obj1.mOldY)<1.0f) obj1.mVelocityY = 0;
                            }
                        }else obj1.mVelocityY = 0;
                        obj1.mOldY = ht2Game.HT_GetY(obj1.pLayer);
                        obj1.mLimitStatus |= kSTATUS_LIMIT_DOWN;
                    }
                    break;
                }
                case 3: {
                    if (obj1 != null && obj2 != null) {
                        // z is how far both pieces moved since their last event; contacts
                        // totalling 2 units or less make no sound.
                        float z = Math.abs(ht2Game.HT_GetY(obj1.pLayer) - obj1.mOldY) +
                            Math.abs(ht2Game.HT_GetY(obj2.pLayer) - obj2.mOldY);
                            
                            if (mLocal_Time > 0) if (z>2.0f) {
                                if (__TotalVelocity(obj1.mVelocityY,obj2.mVelocityY) > 8.0f) {
                                    mIsPlaySound2 = true;
                                }
                            }
                            
                        // Both held: when both rise, the lower piece takes the upper one's speed;
                        // when both fall, the upper takes the lower's; when they move toward each
                        // other, both stop.
                        if (obj1.mIsTouch && obj2.mIsTouch) {
                            if (obj1.mVelocityY>=0 && obj2.mVelocityY>0) {
                                obj2.mVelocityY = obj1.mVelocityY;
                            }else if (obj1.mVelocityY<0 && obj2.mVelocityY<=0) {
                                obj1.mVelocityY = obj2.mVelocityY;
                            }else if (obj1.mVelocityY<0 && obj2.mVelocityY>0) {
                                obj1.mVelocityY = 0;
                                obj2.mVelocityY = 0;
                            }
                        }else if (obj1.mIsTouch) {
                            // Only the upper piece is held: if the lower one rests at the bottom,
                            // the held piece is placed one spacing above it and both stop;
                            // otherwise the lower piece is pushed at the held speed. Either way
                            // the lower piece becomes blocked from above.
                            if ((obj2.mLimitStatus&kSTATUS_LIMIT_DOWN) == kSTATUS_LIMIT_DOWN) {
                                ht2Game.HT_SetPosition(obj1.pLayer, ht2Game.HT_GetX(obj1.pLayer),
                                                       ht2Game.HT_GetY(obj2.pLayer) + mZhu_DistanceY);
                                obj1.mVelocityY = 0;
                                obj2.mVelocityY = 0;
                            }else obj2.mVelocityY = obj1.mVelocityY;
                            obj2.mLimitStatus |= kSTATUS_LIMIT_TOP;
                            
                        }else if (obj2.mIsTouch) {
                            // Mirror case with only the lower piece held: the upper piece is
                            // pushed, or both stop against its top block, and it becomes blocked
                            // from below.
                            if ((obj1.mLimitStatus&kSTATUS_LIMIT_TOP) == kSTATUS_LIMIT_TOP) {
                                ht2Game.HT_SetPosition(obj2.pLayer, ht2Game.HT_GetX(obj2.pLayer),
                                                       ht2Game.HT_GetY(obj1.pLayer) - mZhu_DistanceY);
                                obj1.mVelocityY = 0;
                                obj2.mVelocityY = 0;
                            }else obj1.mVelocityY = obj2.mVelocityY;
                            obj1.mLimitStatus |= kSTATUS_LIMIT_DOWN;
                            
                        }else {
                            // Two free pieces swap velocities, as equal masses do in a head-on
                            // elastic hit; for example, 6 and -2 become -2 and 6.
                            float _temp=obj1.mVelocityY;
                            obj1.mVelocityY = obj2.mVelocityY;
                            obj2.mVelocityY = _temp;
                            
                            // Blocking spreads through contact: if the upper piece rests at the
                            // top and the lower at the bottom, both become blocked both ways;
                            // otherwise any single block passes to the other piece.
                            if ((obj1.mLimitStatus & kSTATUS_LIMIT_TOP) == kSTATUS_LIMIT_TOP &&
                                (obj2.mLimitStatus & kSTATUS_LIMIT_DOWN) == kSTATUS_LIMIT_DOWN) {
                                obj1.mLimitStatus |= kSTATUS_LIMIT_DOWN;
                                obj2.mLimitStatus |= kSTATUS_LIMIT_TOP;
                            }else if ((obj1.mLimitStatus & kSTATUS_LIMIT_TOP) == kSTATUS_LIMIT_TOP) {
                                obj2.mLimitStatus |= kSTATUS_LIMIT_TOP;
                            }else if ((obj2.mLimitStatus & kSTATUS_LIMIT_DOWN) == kSTATUS_LIMIT_DOWN) {
                                obj1.mLimitStatus |= kSTATUS_LIMIT_DOWN;
                            }
                        }
                        obj1.mOldY = ht2Game.HT_GetY(obj1.pLayer);
                        obj2.mOldY = ht2Game.HT_GetY(obj2.pLayer);
                    }
                    break;
                }
                case 0:break;
            }
            
            // A free piece blocked both ways is wedged, so it stops.
            for (ObjZhu zhu1 : array) {
                if (!zhu1.mIsTouch) {
                    if ((zhu1.mLimitStatus & kSTATUS_LIMIT_TOP) == kSTATUS_LIMIT_TOP &&
                        (zhu1.mLimitStatus & kSTATUS_LIMIT_DOWN) == kSTATUS_LIMIT_DOWN) {
                        zhu1.mVelocityY = 0;
                    }
                }
            }
            // mLocal_Time becomes the remaining fraction, so the loop ends once the events and the
            // final free step have filled the frame.
            time += mLocal_Time;
            mLocal_Time = 1.0 - time;
        }
        
    }
    
    private boolean __isCollision(ObjZhu obj1,ObjZhu obj2) {
        // Separating or gap-keeping pairs are never hits: the upper piece rising while the lower
        // falls, both rising with the upper faster, or both falling with the lower faster.
        if ((obj1.mVelocityY>=0) && (obj2.mVelocityY<=0)) return false;
        if ((obj1.mVelocityY>0) && (obj2.mVelocityY>0)) {
            if (obj1.mVelocityY > obj2.mVelocityY) return false;
        }else if ((obj1.mVelocityY<0) && (obj2.mVelocityY<0)) {
            if (obj1.mVelocityY > obj2.mVelocityY) return false;
        }
        
        float rel_Velocity = Math.abs(obj1.mVelocityY - obj2.mVelocityY);
        // Contact time is the gap between facing edges divided by the closing speed; centres 60
        // apart with heights 44 leave a gap of 16, and closing at 32 gives 0.5. Equal velocities
        // divide by zero, giving an infinite or NaN time that never counts.
        double time = (Math.abs(ht2Game.HT_GetY(obj1.pLayer) - ht2Game.HT_GetY(obj2.pLayer)) -
            ht2Game.HT_GetHeight(obj1.pLayer)*0.5f - ht2Game.HT_GetHeight(obj2.pLayer)*0.5f) / rel_Velocity;
            
        // A hit counts only if it falls within this frame and before any event already found; it
        // then becomes the new earliest time.
        if (time >= 0 && time < 1.0)
            if (time < mLocal_Time) {
                mLocal_Time = time;
                return true;
            }
        return false;
    }
    
    private boolean __isLimitUp(ObjZhu obj1,float up) {
        if (obj1.mVelocityY <= 0) return false;
        // Time for the upper edge to reach the limit; an edge 10 away moving at 20 gives 0.5.
        double time = (up - (ht2Game.HT_GetY(obj1.pLayer) + ht2Game.HT_GetHeight(obj1.pLayer) * 0.5f))
        / obj1.mVelocityY;
        
        if (time >= 0 && time < 1.0)
            if (time < mLocal_Time) {
                mLocal_Time = time;
                return true;
            }
        return false;
    }
    
    private boolean __isLimitDown(ObjZhu obj1,float down) {
        if (obj1.mVelocityY >= 0) return false;
        // Mirror of __isLimitUp for the lower edge and the bottom limit, used only when the
        // velocity is negative.
        double time = ((ht2Game.HT_GetY(obj1.pLayer) - ht2Game.HT_GetHeight(obj1.pLayer) * 0.5f)-down)
        / Math.abs(obj1.mVelocityY);
        
        if (time >= 0 && time < 1.0)
            if (time < mLocal_Time) {
                mLocal_Time = time;
                return true;
            }
        return false;
    }
    private float __TotalVelocity(float v1,float v2) {
        // Closing speed of two velocities: with the same sign it is their difference, so 10 and 4
        // give 6; otherwise it is the sum of their sizes, so 10 and -4 give 14.
        if ( (v1>0 && v2>0) || (v1<0 && v2<0)) return Math.abs(v1-v2);
        else return Math.abs(v1) + Math.abs(v2);
    }
    
}
