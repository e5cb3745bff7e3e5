/*
 * Stand-in for the native 2D engine libJaldaLio (JaldaLio.ht2Game), which is not rebuilt here: a
 * Robolectric shadow that draws nothing, but keeps every value the game writes and reads back,
 * steps the animations once per HT_Draw, tracks the touches and does the geometry for real.
 * Only the members the program calls. Coordinates are game units: origin at the centre of the
 * screen, y up. Handles are longs above 0; a call on an unknown handle does nothing.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import JaldaLio.ht2Game;
import JaldaLio.ht2Init;

@Implements(ht2Game.class)
public class Shadowht2Game {

    private static class Anim {
        byte state = ht2Init.ht2_STOPPED;
        int delay, steps, step;
        boolean fromCurrent;
        float fromX, fromY, toX, toY;
    }

    private static class Layer {
        final long canvas;
        float x, y, width, height, alpha = 1, scaleX = 1, scaleY = 1, clipRight;
        boolean visible = true;
        int frame = 0;
        final Anim move = new Anim();
        final Anim fade = new Anim();

        Layer(long canvas) { this.canvas = canvas; }
    }

    private static class Touch {
        long id;
        float x, y, oldX, oldY;
        byte phase;
    }

    private static long sNextHandle;
    private static final Map<Long, String> sTextures = new HashMap<>();
    private static final Map<Long, String> sModels = new HashMap<>();
    private static final Map<Long, Integer> sFrameSets = new HashMap<>();
    private static final Map<Long, List<Long>> sCanvases = new LinkedHashMap<>();
    private static final Map<Long, Layer> sLayers = new LinkedHashMap<>();
    private static final List<Touch> sTouches = new ArrayList<>();
    private static int sCursor;
    private static Touch sFound;
    private static float sTouchX, sTouchY, sAccelerationX;
    private static boolean sHit, sMove, sUp, sPause;
    private static int sDeviceWidth, sDeviceHeight, sScreenWidth, sScreenHeight;
    private static float sScaleX, sScaleY;
    private static long sLastDrawTime;
    private static int sFps;

    static {
        reset();
    }

    @Resetter
    public static synchronized void reset() {
        sNextHandle = 1;
        sTextures.clear();
        sModels.clear();
        sFrameSets.clear();
        sCanvases.clear();
        sLayers.clear();
        sTouches.clear();
        sCursor = 0;
        sFound = null;
        sTouchX = sTouchY = sAccelerationX = 0;
        sHit = sMove = sUp = sPause = false;
        sDeviceWidth = sDeviceHeight = sScreenWidth = sScreenHeight = 0;
        sScaleX = sScaleY = 1;
        sLastDrawTime = 0;
        sFps = 0;
    }

    /** Frames per second from the last two HT_Draw calls, 0 before two were made. */
    static synchronized int fps() {
        return sFps;
    }

    //================================ system ================================

    @Implementation
    public static synchronized void HT_Draw() {
        for (Layer layer : sLayers.values()) {
            step(layer, layer.move, true);
            step(layer, layer.fade, false);
        }
        sHit = sMove = sUp = false;
        long now = System.nanoTime();
        if (sLastDrawTime != 0 && now > sLastDrawTime) {
            sFps = (int) Math.min(Integer.MAX_VALUE, 1000000000L / (now - sLastDrawTime));
        }
        sLastDrawTime = now;
    }

    private static void step(Layer layer, Anim anim, boolean isMove) {
        if (anim.state != ht2Init.ht2_ACTIVE) return;
        if (anim.delay > 0) {
            anim.delay--;
            return;
        }
        if (anim.fromCurrent) {
            anim.fromX = isMove ? layer.x : layer.alpha;
            anim.fromY = layer.y;
            anim.fromCurrent = false;
        }
        anim.step++;
        float t = anim.step >= anim.steps ? 1 : (float) anim.step / anim.steps;
        if (isMove) {
            layer.x = t == 1 ? anim.toX : anim.fromX + (anim.toX - anim.fromX) * t;
            layer.y = t == 1 ? anim.toY : anim.fromY + (anim.toY - anim.fromY) * t;
        } else {
            layer.alpha = t == 1 ? anim.toX : anim.fromX + (anim.toX - anim.fromX) * t;
        }
        if (t == 1) anim.state = ht2Init.ht2_STOPPED;
    }

    @Implementation
    public static synchronized boolean HT_OnPause() {
        return sPause;
    }

    @Implementation
    public static synchronized void HT_UpdateOnPause() {
        sPause = true;
    }

    @Implementation
    public static synchronized void HT_UpdateOnResume() {
        sPause = false;
    }

    @Implementation
    public static void HT_ResetCurrentTexture() {
    }

    @Implementation
    public static synchronized void HT_Free() {
        reset();
    }

    /** As SurfaceViewThread passes them: design size, device pixels, then the size laid out in. */
    @Implementation
    public static synchronized void HT_CreateScreen(int screenWidth, int screenHeight, int deviceWidth, int deviceHeight,
                                                    int logicalWidth, int logicalHeight) {
        sDeviceWidth = deviceWidth;
        sDeviceHeight = deviceHeight;
        sScreenWidth = logicalWidth;
        sScreenHeight = logicalHeight;
        sScaleX = logicalWidth > 0 ? (float) deviceWidth / logicalWidth : 1;
        sScaleY = logicalHeight > 0 ? (float) deviceHeight / logicalHeight : 1;
    }

    @Implementation
    public static synchronized void HT_SetScreenExtra(float scaleX, float scaleY, float offsetX, float offsetY) {
        sScaleX = scaleX;
        sScaleY = scaleY;
    }

    @Implementation
    public static synchronized int HT_ScreenWidth() {
        return sScreenWidth;
    }

    @Implementation
    public static synchronized int HT_ScreenHeight() {
        return sScreenHeight;
    }

    @Implementation
    public static synchronized float HT_ScreenWidthScale() {
        return sScaleX;
    }

    @Implementation
    public static synchronized float HT_ScreenHeightScale() {
        return sScaleY;
    }

    @Implementation
    public static synchronized void HT_Acceleration(float x, float y, float z) {
        sAccelerationX = x;
    }

    @Implementation
    public static synchronized float HT_GetAccelerationX() {
        return sAccelerationX;
    }

    //================================ touch ================================

    private static float toGameX(float px) {
        return (px - sDeviceWidth * 0.5f) / sScaleX;
    }

    private static float toGameY(float py) {
        return (sDeviceHeight * 0.5f - py) / sScaleY;
    }

    private static int indexOf(long id) {
        for (int i = 0; i < sTouches.size(); i++) {
            if (sTouches.get(i).id == id) return i;
        }
        return -1;
    }

    private static Touch touch(long handle) {
        return handle >= 0 && handle < sTouches.size() ? sTouches.get((int) handle) : null;
    }

    @Implementation
    public static synchronized void HT_coorTransfer(float px, float py) {
        sTouchX = toGameX(px);
        sTouchY = toGameY(py);
    }

    @Implementation
    public static synchronized float HT_GetTouchX() {
        return sTouchX;
    }

    @Implementation
    public static synchronized float HT_GetTouchY() {
        return sTouchY;
    }

    @Implementation
    public static synchronized void HT_UpdateTouchDown() {
        sHit = true;
    }

    @Implementation
    public static synchronized void HT_UpdateTouchMove() {
        sMove = true;
    }

    @Implementation
    public static synchronized void HT_UpdateTouchUp() {
        sUp = true;
    }

    @Implementation
    public static synchronized boolean HT_TouchHit() {
        return sHit;
    }

    @Implementation
    public static synchronized boolean HT_TouchMove() {
        return sMove;
    }

    @Implementation
    public static synchronized boolean HT_TouchUp() {
        return sUp;
    }

    @Implementation
    public static synchronized boolean HT_MultiTouchPointerIsNULL(long id) {
        return indexOf(id) < 0;
    }

    @Implementation
    public static synchronized void HT_AddMultiTouch(float px, float py, long id) {
        Touch touch = new Touch();
        touch.id = id;
        touch.x = touch.oldX = toGameX(px);
        touch.y = touch.oldY = toGameY(py);
        touch.phase = ht2Init.ht2_TOUCH_DOWN;
        sTouches.add(touch);
    }

    @Implementation
    public static synchronized long HT_GetMultiTouchPointer(long id) {
        return indexOf(id);
    }

    @Implementation
    public static synchronized byte HT_GetMultiTouchPhaseFrom(long handle) {
        Touch touch = touch(handle);
        return touch == null ? ht2Init.ht2_NOT_TOUCH : touch.phase;
    }

    /** A new press (phase 1) also takes the position as its old one, so it never reads as a jump. */
    @Implementation
    public static synchronized void HT_SetMultiTouchXYFrom(float px, float py, byte phase, long handle) {
        Touch touch = touch(handle);
        if (touch == null) return;
        touch.x = toGameX(px);
        touch.y = toGameY(py);
        touch.phase = phase;
        if (phase == ht2Init.ht2_TOUCH_DOWN) {
            touch.oldX = touch.x;
            touch.oldY = touch.y;
        }
    }

    @Implementation
    public static void HT_Touch_Update() {
    }

    /** Ends a frame: old positions catch up, and a lifted point goes back to phase 0. */
    @Implementation
    public static synchronized void HT_Touch() {
        for (Touch touch : sTouches) {
            touch.oldX = touch.x;
            touch.oldY = touch.y;
            if (touch.phase == ht2Init.ht2_TOUCH_UP) touch.phase = ht2Init.ht2_NOT_TOUCH;
        }
    }

    @Implementation
    public static synchronized void HT_CleanAllMultiTouch() {
        sTouches.clear();
        sCursor = 0;
        sFound = null;
    }

    @Implementation
    public static synchronized void HT_ResetMultiTouch() {
        sCursor = 0;
    }

    @Implementation
    public static synchronized boolean HT_MultiTouchIsEOF() {
        return sCursor >= sTouches.size();
    }

    @Implementation
    public static synchronized void HT_NextMultiTouch() {
        sCursor++;
    }

    @Implementation
    public static synchronized float HT_GetMultiTouchX() {
        Touch touch = touch(sCursor);
        return touch == null ? 0 : touch.x;
    }

    @Implementation
    public static synchronized float HT_GetMultiTouchY() {
        Touch touch = touch(sCursor);
        return touch == null ? 0 : touch.y;
    }

    @Implementation
    public static synchronized long HT_GetMultiTouchIndex() {
        Touch touch = touch(sCursor);
        return touch == null ? 0 : touch.id;
    }

    @Implementation
    public static synchronized byte HT_GetMultiTouchPhase() {
        Touch touch = touch(sCursor);
        return touch == null ? ht2Init.ht2_NOT_TOUCH : touch.phase;
    }

    /** Selects a point for the GetFind getters without moving the cursor. */
    @Implementation
    public static synchronized void HT_FindMultiTouch(long id) {
        sFound = touch(indexOf(id));
    }

    @Implementation
    public static synchronized float HT_GetFindMultiTouchX() {
        return sFound == null ? 0 : sFound.x;
    }

    @Implementation
    public static synchronized float HT_GetFindMultiTouchY() {
        return sFound == null ? 0 : sFound.y;
    }

    @Implementation
    public static synchronized float HT_GetFindOldMultiTouchX() {
        return sFound == null ? 0 : sFound.oldX;
    }

    @Implementation
    public static synchronized float HT_GetFindOldMultiTouchY() {
        return sFound == null ? 0 : sFound.oldY;
    }

    @Implementation
    public static synchronized byte HT_GetFindMultiTouchPhase() {
        return sFound == null ? ht2Init.ht2_NOT_TOUCH : sFound.phase;
    }

    //================================ resources ================================

    @Implementation
    public static synchronized long HT_CreateTexture(int width, int height, byte[] pixels, String name, int pixelWidth) {
        long handle = sNextHandle++;
        sTextures.put(handle, name);
        return handle;
    }

    @Implementation
    public static synchronized long HT_GetTextureFromName(String name) {
        for (Map.Entry<Long, String> texture : sTextures.entrySet()) {
            if (texture.getValue().equals(name)) return texture.getKey();
        }
        return 0;
    }

    @Implementation
    public static synchronized void HT_RemoveAndFreeTexture(long texture) {
        sTextures.remove(texture);
    }

    @Implementation
    public static synchronized long HT_CreateMD2Model(byte[] bytes, String name) {
        long handle = sNextHandle++;
        sModels.put(handle, name);
        return handle;
    }

    /** count rectangles of cellWidth by cellHeight, in rows of columns cells from (x, y). */
    @Implementation
    public static float[] HT_CreateFrameArray(float x, float y, int columns, int cellWidth, int cellHeight, int count) {
        float[] rects = new float[count * 4];
        for (int i = 0; i < count; i++) {
            rects[i * 4] = x + (i % columns) * cellWidth;
            rects[i * 4 + 1] = y + (i / columns) * cellHeight;
            rects[i * 4 + 2] = cellWidth;
            rects[i * 4 + 3] = cellHeight;
        }
        return rects;
    }

    @Implementation
    public static synchronized long HT_CreateFrame3(long texture, float[] rects, int count) {
        if (!sTextures.containsKey(texture) || rects == null || rects.length < count * 4) return 0;
        long handle = sNextHandle++;
        sFrameSets.put(handle, count);
        return handle;
    }

    @Implementation
    public static synchronized void HT_RemoveAndFreeFrame(long frameSet) {
        sFrameSets.remove(frameSet);
    }

    @Implementation
    public static synchronized long HT_CreateCanvas() {
        long handle = sNextHandle++;
        sCanvases.put(handle, new ArrayList<Long>());
        return handle;
    }

    @Implementation
    public static synchronized void HT_ClearCanvas(long canvas) {
        List<Long> layers = sCanvases.get(canvas);
        if (layers == null) return;
        for (Long layer : layers) sLayers.remove(layer);
        layers.clear();
    }

    @Implementation
    public static synchronized void HT_RemoveAndFreeCanvas(long canvas) {
        HT_ClearCanvas(canvas);
        sCanvases.remove(canvas);
    }

    /** A layer centred at (x, y), width by height, on frame 0 of the set. */
    @Implementation
    public static synchronized long HT_CreateImageLayer(long canvas, float x, float y, int width, int height, long frameSet,
                                                        byte order) {
        if (!sCanvases.containsKey(canvas) || !sFrameSets.containsKey(frameSet)) return 0;
        long handle = sNextHandle++;
        Layer layer = new Layer(canvas);
        layer.x = x;
        layer.y = y;
        layer.width = width;
        layer.height = height;
        sLayers.put(handle, layer);
        sCanvases.get(canvas).add(handle);
        return handle;
    }

    @Implementation
    public static synchronized void HT_RemoveAndFreeLayer(long canvas, long layer) {
        List<Long> layers = sCanvases.get(canvas);
        if (layers != null && layers.remove(Long.valueOf(layer))) sLayers.remove(layer);
    }

    //================================ layers ================================

    @Implementation
    public static synchronized void HT_SetPosition(long layer, float x, float y) {
        Layer l = sLayers.get(layer);
        if (l == null) return;
        l.x = x;
        l.y = y;
    }

    @Implementation
    public static synchronized void HT_SetMoveXY(long layer, float x, float y) {
        Layer l = sLayers.get(layer);
        if (l == null) return;
        l.x += x;
        l.y += y;
    }

    @Implementation
    public static synchronized float HT_GetX(long layer) {
        Layer l = sLayers.get(layer);
        return l == null ? 0 : l.x;
    }

    @Implementation
    public static synchronized float HT_GetY(long layer) {
        Layer l = sLayers.get(layer);
        return l == null ? 0 : l.y;
    }

    @Implementation
    public static synchronized void HT_SetWidth(long layer, float width) {
        Layer l = sLayers.get(layer);
        if (l != null) l.width = width;
    }

    @Implementation
    public static synchronized float HT_GetWidth(long layer) {
        Layer l = sLayers.get(layer);
        return l == null ? 0 : l.width;
    }

    @Implementation
    public static synchronized float HT_GetHeight(long layer) {
        Layer l = sLayers.get(layer);
        return l == null ? 0 : l.height;
    }

    @Implementation
    public static synchronized void HT_SetAlpha(long layer, float alpha) {
        Layer l = sLayers.get(layer);
        if (l != null) l.alpha = alpha;
    }

    @Implementation
    public static synchronized float HT_GetAlpha(long layer) {
        Layer l = sLayers.get(layer);
        return l == null ? 0 : l.alpha;
    }

    @Implementation
    public static synchronized void HT_SetScale(long layer, float scaleX, float scaleY) {
        Layer l = sLayers.get(layer);
        if (l == null) return;
        l.scaleX = scaleX;
        l.scaleY = scaleY;
    }

    @Implementation
    public static synchronized void HT_SetVisible(long layer, boolean visible) {
        Layer l = sLayers.get(layer);
        if (l != null) l.visible = visible;
    }

    @Implementation
    public static synchronized void HT_SetCurrentFrame(long layer, int frame) {
        Layer l = sLayers.get(layer);
        if (l != null) l.frame = frame;
    }

    @Implementation
    public static synchronized int HT_GetCurrentFrame(long layer) {
        Layer l = sLayers.get(layer);
        return l == null ? 0 : l.frame;
    }

    @Implementation
    public static synchronized void HT_SetFrameClipRight(long layer, float right) {
        Layer l = sLayers.get(layer);
        if (l != null) l.clipRight = right;
    }

    /** The point lies in the layer's scaled rectangle, edges included; alpha does not matter. */
    @Implementation
    public static synchronized boolean HT_ObjectHitsPoint(long layer, float x, float y) {
        Layer l = sLayers.get(layer);
        return l != null && Math.abs(x - l.x) <= l.width * l.scaleX * 0.5f && Math.abs(y - l.y) <= l.height * l.scaleY * 0.5f;
    }

    //================================ animations ================================

    private static void start(Anim anim, boolean fromCurrent, float fromX, float fromY, float toX, float toY, int steps,
                              int delay) {
        anim.state = ht2Init.ht2_ACTIVE;
        anim.fromCurrent = fromCurrent;
        anim.fromX = fromX;
        anim.fromY = fromY;
        anim.toX = toX;
        anim.toY = toY;
        anim.steps = steps;
        anim.step = 0;
        anim.delay = delay;
    }

    @Implementation
    public static synchronized void HT_AnimateMoveTo(long layer, float x, float y, int steps, int mode, int delay) {
        Layer l = sLayers.get(layer);
        if (l != null) start(l.move, true, 0, 0, x, y, steps, delay);
    }

    @Implementation
    public static synchronized void HT_AnimateMove(long layer, float fromX, float fromY, float x, float y, int steps, int mode,
                                                   int delay) {
        Layer l = sLayers.get(layer);
        if (l != null) start(l.move, false, fromX, fromY, x, y, steps, delay);
    }

    @Implementation
    public static synchronized void HT_AnimateAlpha(long layer, float from, float to, int steps, int mode, int delay) {
        Layer l = sLayers.get(layer);
        if (l != null) start(l.fade, false, from, 0, to, 0, steps, delay);
    }

    @Implementation
    public static synchronized byte HT_GetAnimMoveActive(long layer) {
        Layer l = sLayers.get(layer);
        return l == null ? 0 : l.move.state;
    }

    @Implementation
    public static synchronized byte HT_GetAnimAlphaActive(long layer) {
        Layer l = sLayers.get(layer);
        return l == null ? 0 : l.fade.state;
    }

    @Implementation
    public static synchronized void HT_SetAnimMoveActive(long layer, byte active) {
        Layer l = sLayers.get(layer);
        if (l != null) l.move.state = active;
    }

    @Implementation
    public static synchronized void HT_SetAnimAlphaActive(long layer, byte active) {
        Layer l = sLayers.get(layer);
        if (l != null) l.fade.state = active;
    }
}
