/*
 * Static hub between the Android host and the current SurfaceBasic screen. GameInit must run first
 * to store the context and choose single-touch or multi-touch mode. onTouchEvent feeds
 * MotionEvents into native touch state in ht2Game. onDraw runs once per frame, reads that state
 * back and drives the screen through Update, the touch callbacks and Work, in that order. Key
 * events go straight to the screen, and recycle frees its resources.
 */
package Sources;

import JaldaLio.ht2Game;
import JaldaLio.ht2Init;
import JaldaLio.ht2UnixTime;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameMain {

	public static void FreeInit() {

    }

    public static void GameInit(Context context, boolean isSingleTouch) {
        Local_mContext = context;
        Local_mIsSingleTouch = isSingleTouch;

        ht2UnixTime.HT_UT_InitSeedRandom();
        ht2UnixTime.InitAvailMemory(context);
    }

    public static Context GetContext() {
	    return Local_mContext;
    }

    public static void onBefore() {
    }

    public static void onAfter() {
    }

    /**
     * Drops the reference to the previous screen and requests a garbage collection. The old
     * screen's Free_Resources is not called here; recycle is the path that calls it.
     */
    public static void SetCurrentSurface(SurfaceBasic surfaceBasic) {
        if(Local_mSurfaceBasic != null) {
            Local_mSurfaceBasic = null;

            System.gc();
        }

        Local_mSurfaceBasic = surfaceBasic;
    }

    /**
     * Resources are loaded before CreateScreen builds the screen, using the context stored by
     * GameInit.
     */
    public static void CreateScreen() {
        if(Local_mSurfaceBasic != null) {
            Local_mSurfaceBasic.Init_Resources(Local_mContext);
            Local_mSurfaceBasic.CreateScreen();
        }
    }

	public static void onDraw() {
        // Single-touch mode: one touch position and the hit, move, up and pause flags are read
        // from native code and handed to SingleControl between Update and Work.
        if(Local_mIsSingleTouch) {
            boolean isTouchHit = ht2Game.HT_TouchHit();
            boolean isTouchMove = ht2Game.HT_TouchMove();
            boolean isTouchUp = ht2Game.HT_TouchUp();
            boolean isPause = ht2Game.HT_OnPause();
            float touchX = ht2Game.HT_GetTouchX();
            float touchY = ht2Game.HT_GetTouchY();

            if(Local_mSurfaceBasic != null) {
                Local_mSurfaceBasic.Update();

                Local_mSurfaceBasic.SingleControl(touchX, touchY,
                                                 isTouchHit, isTouchMove, isTouchUp,
                                                 isPause);

                Local_mSurfaceBasic.Work();
            }
        } else {
            // HT_Touch_Update runs before the pointer list is walked and HT_Touch runs after Work;
            // both run even when no screen is set.
            ht2Game.HT_Touch_Update();

            if(Local_mSurfaceBasic != null) {
                Local_mSurfaceBasic.Update();

                float touchX;
                float touchY;
                long touchIndex;
                byte phase;

                // Resets the native cursor to the first pointer. Each pass reads the current
                // pointer, and HT_NextMultiTouch advances it even for entries with no phase, so
                // the walk reaches HT_MultiTouchIsEOF.
                ht2Game.HT_ResetMultiTouch();

                while(!ht2Game.HT_MultiTouchIsEOF()) {
                    phase = ht2Game.HT_GetMultiTouchPhase();

                    // Phases: 0 none, 1 began, 2 moved, 3 ended
                    if(phase != ht2Init.ht2_NOT_TOUCH) {
                        if(phase == ht2Init.ht2_TOUCH_DOWN) {
                            touchX = ht2Game.HT_GetMultiTouchX();
                            touchY = ht2Game.HT_GetMultiTouchY();
                            touchIndex = ht2Game.HT_GetMultiTouchIndex();

                            Local_mSurfaceBasic.MultiTouchDown(touchX,
                                                               touchY,
                                                               touchIndex);
                        } else if(phase == ht2Init.ht2_TOUCH_MOVE) {
                            touchX = ht2Game.HT_GetMultiTouchX();
                            touchY = ht2Game.HT_GetMultiTouchY();
                            touchIndex = ht2Game.HT_GetMultiTouchIndex();

                            Local_mSurfaceBasic.MultiTouchMove(touchX,
                                                               touchY,
                                                               touchIndex);
                        } else if(phase == ht2Init.ht2_TOUCH_UP) {
                            touchX = ht2Game.HT_GetMultiTouchX();
                            touchY = ht2Game.HT_GetMultiTouchY();
                            touchIndex = ht2Game.HT_GetMultiTouchIndex();

                            Local_mSurfaceBasic.MultiTouchUp(touchX, touchY, touchIndex);
                        }
                    }

                    ht2Game.HT_NextMultiTouch();
                }

                Local_mSurfaceBasic.Work();
            }

            ht2Game.HT_Touch();
        }
	}

	/**
	 * Frees the screen's resources and forgets the screen, so later onDraw calls skip it and the
	 * key handlers return false.
	 */
	public static void recycle() {
        if(Local_mSurfaceBasic != null) {
            Local_mSurfaceBasic.Free_Resources();

            Local_mSurfaceBasic = null;
        }
	}

	/**
	 * Requires the context given to GameInit to be an Activity; otherwise the cast throws
	 * ClassCastException.
	 */
	public static void finish() {
		((Activity) Local_mContext).finish();
	}

    public static void onTouchEvent(MotionEvent event) {
	    // Here getAction is compared unmasked, so pointer-down and pointer-up events for extra
	    // fingers match no case and are ignored.
	    if(Local_mIsSingleTouch) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Each event first passes the raw screen coordinates to HT_coorTransfer, then
                    // sets the matching native touch flag.
                    ht2Game.HT_coorTransfer(event.getX(), event.getY());

                    ht2Game.HT_UpdateTouchDown();

                } break;
                case MotionEvent.ACTION_UP: { } // falls through
                case MotionEvent.ACTION_CANCEL: {

                    ht2Game.HT_coorTransfer(event.getX(), event.getY());

                    ht2Game.HT_UpdateTouchUp();

                } break;
                case MotionEvent.ACTION_MOVE: {

                    ht2Game.HT_coorTransfer(event.getX(), event.getY());

                    ht2Game.HT_UpdateTouchMove();

                } break;
            }
        } else {
            int action = event.getAction();
            // Masking strips the pointer index. A second finger going down gives getAction 0x0105,
            // which masks to ACTION_POINTER_DOWN (5), with getActionIndex 1.
            int actionMasked = action&MotionEvent.ACTION_MASK;

            switch(actionMasked) {
                case MotionEvent.ACTION_DOWN: { } // falls through
                case MotionEvent.ACTION_POINTER_DOWN: {

                    // Pointer records are keyed by pointer id. A new id gets a record through
                    // HT_AddMultiTouch; a known id has its record reused and set to the down
                    // phase.
                    if(ht2Game.HT_MultiTouchPointerIsNULL(
                                                 event.getPointerId(
                                                              event.getActionIndex()))) {

                        ht2Game.HT_AddMultiTouch(event.getX(event.getActionIndex()),
                                                 event.getY(event.getActionIndex()),
                                                 event.getPointerId(event.getActionIndex()));

                    } else {

                        long pointer = ht2Game.HT_GetMultiTouchPointer(
                                                      event.getPointerId(
                                                                  event.getActionIndex()));

                        ht2Game.HT_SetMultiTouchXYFrom(event.getX(event.getActionIndex()),
                                                       event.getY(event.getActionIndex()),
                                                       ht2Init.ht2_TOUCH_DOWN,
                                                       pointer);

                    }

                    ht2Game.HT_UpdateTouchDown();

                } break;
                case MotionEvent.ACTION_UP: { } // falls through
                case MotionEvent.ACTION_POINTER_UP: {

                    long pointer =  ht2Game.HT_GetMultiTouchPointer(
                                             event.getPointerId(
                                                         event.getActionIndex()));

                    // A record whose phase is ht2_NOT_TOUCH keeps its coordinates and phase, but
                    // HT_UpdateTouchUp still runs.
                    byte phase = ht2Game.HT_GetMultiTouchPhaseFrom(pointer);

                    if(phase != ht2Init.ht2_NOT_TOUCH) {

                        ht2Game.HT_SetMultiTouchXYFrom(event.getX(event.getActionIndex()),
                                                       event.getY(event.getActionIndex()),
                                                       ht2Init.ht2_TOUCH_UP,
                                                       pointer);

                    }

                    ht2Game.HT_UpdateTouchUp();

                } break;
                case MotionEvent.ACTION_MOVE: {

                    long pointer;
                    byte phase;

                    // ACTION_MOVE carries positions for every active pointer, so each pointer is
                    // looked up by id and moved if its record is in a touch phase.
                    for(int i=0; i<event.getPointerCount(); i++) {

                        pointer = ht2Game.HT_GetMultiTouchPointer(event.getPointerId(i));

                        phase = ht2Game.HT_GetMultiTouchPhaseFrom(pointer);

                        if(phase != ht2Init.ht2_NOT_TOUCH) {

                            ht2Game.HT_SetMultiTouchXYFrom(event.getX(i),
                                                      event.getY(i),
                                                      ht2Init.ht2_TOUCH_MOVE,
                                                      pointer);
                        }

                    }

                    ht2Game.HT_UpdateTouchMove();

                } break;
            }
        }
    }

    /**
     * Without a screen, the key is reported as unhandled by returning false.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if(Local_mSurfaceBasic != null) {

            return Local_mSurfaceBasic.onKeyDown(keyCode, event);

        }

        return false;
    }

    public static boolean onKeyUp(int keyCode, KeyEvent event) {
        if(Local_mSurfaceBasic != null) {

            return Local_mSurfaceBasic.onKeyUp(keyCode, event);

        }

        return false;
    }

    /**
     * Set by GameInit; used by CreateScreen and finish.
     */
    private static Context Local_mContext = null;
    private static boolean Local_mIsSingleTouch = false;

    /**
     * The screen driven by onDraw, touch and key events; null means none is set.
     */
    private static SurfaceBasic Local_mSurfaceBasic = null;

}
