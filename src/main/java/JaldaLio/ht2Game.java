/*
 * Declares the native engine surface the Java side drives: screen setup and scaling, accelerometer
 * and touch input, canvases, layers, frames, textures, animations and immediate drawing. Every
 * method is static native, so its body is bound through JNI, and a call made before the native
 * library is loaded throws UnsatisfiedLinkError. Engine objects never reach Java as objects. Each
 * one is a long handle returned by a create or lookup call and passed back as aCanvas, aAlias or a
 * similar parameter. Many getters take no arguments and read state that earlier calls left in
 * native code, so call order matters, as with the touch getters and HT_CreateScreen.
 */
package JaldaLio;

public class ht2Game {
    
    /** system method **/
    public static native void    HT_Draw();
    public static native boolean HT_OnPause();
    public static native boolean HT_OnResume();
    public static native void    HT_UpdateOnPause();
    public static native void    HT_UpdateOnResume();
    public static native void    HT_Free();
    /**
     * The design size, the device's real size and a virtual size are passed in; the scale getters
     * below are read from native state, so they depend on this call having been made.
     */
    public static native void    HT_CreateScreen(int aScreenWidth, int aScreenHeight, int aDeviceWidth, int aDeviceHeight, int aVirtualWidth, int aVirtualHeight);
    /**
     * Takes a scale and an offset per axis as floats, separate from the integer sizes given to
     * HT_CreateScreen.
     */
    public static native void    HT_SetScreenExtra(float aScaleX, float aScaleY, float aOffsetX, float aOffsetY);
    /**
     * The strengths are floats while duration, interval and repeat are ints. HT_Rumble takes the
     * same five parameters in the same order, after a layer handle.
     */
    public static native void    HT_ScreenRumble(float strengthX, float strengthY, int duration, int interval, int repeat);
    public static native int     HT_ScreenLeft();
    public static native int     HT_ScreenRight();
    public static native int     HT_ScreenTop();
    public static native int     HT_ScreenBottom();
    public static native int     HT_ScreenWidth();
    public static native int     HT_ScreenHeight();
    public static native float   HT_ScreenWidthScale();
    public static native float   HT_ScreenHeightScale();
    public static native int     HT_VirtualWidth();
    public static native int     HT_VirtualHeight();
    public static native int     HT_DeviceWidth();
    public static native int     HT_DeviceHeight();
    /**
     * Active flags travel as byte, not boolean, here and in the per-layer animation setters, and
     * the matching getters hand a byte back.
     */
    public static native void    HT_SetScreenRumbleActive(byte aActive);
    public static native byte    HT_GetScreenRumbleActive();
    /** end **/
    
    /**related to the acceleration Methods~~**/
    public static native void    HT_Acceleration(float aValueX,float aValueY,float aValueZ);
    public static native float   HT_GetAccelerationX();
    public static native float   HT_GetAccelerationY();
    public static native float   HT_GetAccelerationZ();
    /** end **/
    
    /**more vividly no alias representing textures, frames, layers, and model classes **/
    public static native long   HT_GetTextureFromName(String aName);
    public static native long   HT_GetMD2ModelFromName(String aName);
    /**
     * The multi-touch getters without arguments, such as HT_GetMultiTouchX, read whichever entry
     * native state currently points at, so the reset, next and EOF calls decide what they return.
     * The Find getters read what HT_FindMultiTouch selected by pen ID.
     */
    public static native void   HT_CleanAllMultiTouch();
    public static native void   HT_FindMultiTouch(long pen_id);
    public static native void   HT_NextMultiTouch();
    public static native void   HT_ResetMultiTouch();
    /**
     * Takes an index as a long and returns another long, which HT_MultiTouchPointerIsNULL and
     * HT_GetMultiTouchPhaseFrom accept as their pointer argument.
     */
    public static native long   HT_GetMultiTouchPointer(long aIndex);
    public static native long   HT_GetMultiTouchIndex();
    public static native float  HT_GetMultiTouchX();
    public static native float  HT_GetMultiTouchY();
    public static native byte   HT_GetMultiTouchPhase();
    
    public static native float  HT_GetOldMultiTouchX();
    public static native float  HT_GetOldMultiTouchY();
    public static native boolean HT_MultiTouchIsEOF();
    public static native boolean HT_MultiTouchPointerIsNULL(long aPointer);
    public static native float   HT_GetFindMultiTouchX();
    public static native float   HT_GetFindMultiTouchY();
    public static native float   HT_GetFindOldMultiTouchX();
    public static native float   HT_GetFindOldMultiTouchY();
    public static native byte    HT_GetFindMultiTouchPhase();
    public static native byte   HT_GetMultiTouchPhaseFrom(long aPointer);
    /**
     * The phase is a byte and the ID a long, the same type as the pen_id that HT_FindMultiTouch
     * takes. HT_AddMultiTouch below takes no phase.
     */
    public static native void   HT_SetMultiTouchXYFrom(float aX, float aY, byte aPhase, long aID);
    public static native void   HT_AddMultiTouch(float aX, float aY, long aID);
    
    /**
     * HT_GetTouchX and HT_GetTouchY take no arguments, so they return whatever native state these
     * touch calls have left behind.
     */
    public static native void   HT_Touch();
    public static native void   HT_UpdateTouchDown();
    public static native void   HT_UpdateTouchMove();
    public static native void   HT_UpdateTouchUp();
    public static native boolean HT_TouchHit();
    public static native boolean HT_TouchMove();
    public static native boolean HT_TouchUp();
    
    public static native float  HT_GetTouchX();
    public static native float  HT_GetTouchY();
    public static native void   HT_Touch_Update();
    /**
     * Returns nothing, so any result of the transfer stays in native state for a later getter to
     * read.
     */
    public static native void   HT_coorTransfer(float aX, float aY);
    
    /** end **/
    /** all layer common methods **/
    public static native void    HT_LayerToFront(long aCanvas, long aLayerAlias);
    public static native void    HT_LayerToBack(long aCanvas, long aLayerAlias);
    public static native void    HT_LayerInsertToFront(long aCanvas, long aLayerAlias, long aDest);
    public static native void    HT_LayerInsertToBack(long aCanvas, long aLayerAlias, long aDest);
    public static native void    HT_LayerAddToCanvas(long aCanvas, long aLayerAlias);
    public static native void    HT_RemoveLayer(long aCanvas, long aLayerAlias);
    public static native int     HT_GetLayerOrder(long aCanvas, long aLayerAlias);
    public static native void    HT_SwapLayerOrder(long aCanvas, long aLayerAlias1, long aLayerAlias2);
    public static native void    HT_RemoveAndFreeLayer(long aCanvas, long aLayerAlias);
    public static native void    HT_SetVisible(long aLayerAlias,boolean aVisible);
    public static native boolean HT_GetVisible(long aAlias);
    public static native float   HT_GetX(long aAlias);
    public static native float   HT_GetY(long aAlias);
    public static native float   HT_GetRotateX(long aAlias);
    public static native float   HT_GetRotateY(long aAlias);
    public static native float   HT_GetWidth(long aAlias);
    public static native float   HT_GetHeight(long aAlias);
    public static native int     HT_GetBrightness(long aAlias);
    public static native float   HT_GetOriginalX(long aAlias);
    public static native float   HT_GetOriginalY(long aAlias);
    public static native float   HT_GetAlpha(long aAlias);
    public static native float   HT_GetScaleX(long aAlias);
    public static native float   HT_GetScaleY(long aAlias);
    public static native float   HT_GetRotate(long aAlias);
    /**
     * Tests a layer against a point, a rectangle, a line or another layer. Rectangles use the same
     * x, y, width and height float layout as the ht2Arithmetic tests.
     */
    public static native boolean HT_ObjectHitsPoint(long aLayerAlias, float aX, float aY);
    public static native boolean HT_ObjectHitsRect(long aLayerAlias, float aX, float aY, float aW, float aH);
    public static native boolean HT_ObjectHitsLine(long aLayerAlias, float aX1, float aY1, float aX2, float aY2);
    public static native boolean HT_ObjectHitsObject(long aLayerAlias, long aAlias);
    public static native void    HT_SetPosition(long aAlias,float aX,float aY);
    public static native void    HT_SetMoveXY(long aAlias,float aX,float aY);
    public static native void    HT_SetHeight(long aAlias,float aTempH);
    public static native void    HT_SetWidth(long aAlias,float aTempW);
    public static native void    HT_SetAlpha(long aAlias,float aAlphaF);
    public static native void    HT_SetScale(long aAlias,float aScaleX, float aScaleY);
    public static native void    HT_SetRotate(long aAlias,float aAngle);
    /**
     * Adds a rotation centre to HT_SetRotate. The digit suffix counts the parameters, as it does
     * in HT_CreateFrame3 and HT_CreateFrame5.
     */
    public static native void    HT_SetRotate4(long aAlias,float aAngle, float aRotCenterX, float aRotCenterY);
    public static native void    HT_SetBrightness(long aAlias,int aBrightnessValue);
    /**
     * The inline values match ht2Init.ht2_MIRROR_X and ht2_MIRROR_Y, which are bytes and can be
     * passed directly. HT_GetMirror returns the axis as an int instead.
     */
    public static native void    HT_SetMirror(long aAlias,byte axis /* X = 1, Y = 2 */);
    /**
     * Java's byte is signed, so a colour component above 127 must be cast. For example, (byte)200
     * is held in Java as -56 but carries the same eight bits.
     */
    public static native void    HT_SetRGBF(long aAlias, byte aR, byte aG, byte aB, boolean aFlash);
    public static native void    HT_SetRGB(long aAlias,byte aR, byte aG, byte aB);
    
    /** all layer common animation methods **/
    public static native void   HT_AnimateAlpha(long aAlias,float aFromAlpha,float aToAlpha,int aDurationMS,int aLoop,int aMsDelay);
    public static native void   HT_AnimateMove(long aAlias,float aOriginX,float aOriginY,float aDestinationX,float aDestinationY,int aDurationMS,int aLoop,int aMsDelay);
    public static native void   HT_AnimateMoveTo(long aAlias,float aDestinationX,float aDestinationY,int aDurationMS,int aLoop,int aMsDelay);
    public static native void   HT_AnimateScale(long aAlias,float aOriginScaleX, float aOriginScaleY,float aDestinationScaleX,float aDestinationScaleY,int aDurationMS,int aLoop,int aMsDelay);
    /**
     * The angles here are ints, unlike the float angle that HT_SetRotate takes.
     */
    public static native void   HT_AnimateRotate(long aAlias,int aOriginAngle,int aAngle,int aDurationMS,int aLoop,byte aReverse,int aMsDelay);
    public static native void   HT_AnimateFrame(long aAlias,int aOriginNumber,int aMaxNumber,int aDurationMS,byte aReverse,int aLoop,int aMsDelay);
    public static native void   HT_SetRumbleActive(long aAlias,byte aActive);
    public static native void   HT_SetAnimMoveActive(long aAlias,byte aActive);
    public static native void   HT_SetAnimAlphaActive(long aAlias,byte aActive);
    public static native void   HT_SetAnimRotateActive(long aAlias,byte aActive);
    public static native void   HT_SetAnimScaleActive(long aAlias,byte aActive);
    public static native void   HT_SetAnimFrameActive(long aAlias,byte aActive);
    public static native void   HT_SetAnimFrameSpeed(long aAlias,int aSpeed);
    public static native void   HT_Rumble(long aAlias,float strengthX,float strengthY,int duration,int interval,int repeat);
    public static native byte   HT_GetRumbleActive(long aAlias);
    public static native byte   HT_GetAnimMoveActive(long aAlias);
    public static native byte   HT_GetAnimAlphaActive(long aAlias);
    public static native byte   HT_GetAnimRotateActive(long aAlias);
    public static native byte   HT_GetAnimScaleActive(long aAlias);
    public static native byte   HT_GetAnimFrameActive(long aAlias);
    public static native int    HT_GetAnimFrameSpeed(long aAlias);
    
    // bitmap frame draw method
    public static native void   HT_SetCurrentFrame(long aAlias,int aNumber);
    public static native int    HT_GetCurrentFrame(long aAlias);
    public static native int    HT_GetFramesCount(long aAlias);
    public static native void   HT_SetFrameClipLeft(long aAlias, float aLeft);
    public static native void   HT_SetFrameClipTop(long aAlias, float aTop);
    public static native void   HT_SetFrameClipRight(long aAlias, float aRight);
    public static native void   HT_SetFrameClipBottom(long aAlias, float aBottom);
    public static native int    HT_GetMirror(long aAlias);
    public static native void   HT_SetCharSpacing(long aAlias, int aSpacing);
    
    /**
     * aFrameRect holds aFrameCount rectangles of four floats each, such as the array from
     * HT_CreateFrameArray, which cuts aCount cells of aCellW by aCellH in rows of aColumns from
     * (aX, aY).
     */
    public static native long   HT_CreateFrame3(long aTexAlias, float[] aFrameRect, int aFrameCount);
    /**
     * Under the four-floats-per-rectangle layout, aCount 6 yields 24 floats, and HT_CreateFrame3
     * should then receive aFrameCount 6 with that array.
     */
    public static native float[]  HT_CreateFrameArray(float aX,float aY,int aColumns,int aCellW,int aCellH,int aCount);
    /**
     * Takes integer pixel coordinates, unlike the float origin of HT_CreateFrameArray.
     */
    public static native long   HT_CreateFrame5(long aTexAlias, int aX, int aY, int aW, int aH);
    public static native void   HT_RemoveAndFreeFrame(long aAlias);
    /**
     * Returns a new long handle built from two frame handles. The two inputs remain separate longs
     * on the Java side.
     */
    public static native long   HT_ConcatenateFrame(long aFrameAlias1,long aFrameAlias2);

    // Texture 2D method
    public static native long   HT_CreateTexture(int width, int height, byte[] pixels, String aTextureName, int pixelWidth);
    public static native long   HT_CreateMD2Model(byte[] pixels, String aModelName);
    public static native void   HT_RemoveAndFreeTexture(long aAlias);
    public static native void   HT_RemoveAndFreeMD2Model(long aAlias);
    public static native void   HT_ReplaceTexture(long aAlias, byte[] pixels);
    public static native void   HT_ResetCurrentTexture();
    
    //canvas 
    public static native long   HT_CreateCanvas();
    public static native void   HT_ClearCanvas(long aCanvas);
    public static native void   HT_RemoveAndFreeCanvas(long aCanvas);
    

    // the different resource layer method
    public static native long   HT_CreateImageLayer(long aCanvas, float aX, float aY, int aW, int aH, long aFrameAlias, byte aOrder);
    public static native long   HT_CreateStrLayer(long aCanvas, float aX, float aY, int aW, int aH, byte aAlign,long aFontID, String aStr,byte aOrder);
    public static native long   HT_CreateMD2Layer(long aCanvas,float aX, float aY,long aModelId,long aTextureId,byte aOrder);
    public static native long   HT_CreateShapeLayer(long aCanvas, float aX, float aY, int aR, int aG, byte aBITs, byte aOrderct);
    public static native long   HT_CreateShapeCircleLayer(long aCanvas, float aX, float aY, int aR, byte aBITs);
    
    public static native void   HT_SetText(long aAliasStr,String aStr);
    /**
     * The number arrives as a double, so a long above 2^53 loses precision before it reaches
     * native code. For example, 9007199254740993 becomes 9007199254740992.
     * HT_SetTextFromNumWithUnit takes a long instead.
     */
    public static native void   HT_SetTextFromNum(long t,double n);
    public static native void   HT_SetTextFromNumWithUnit(long t,long n, int a);
    
    /**
     * Immediate draw calls take no canvas handle, whereas HT_AddDrawPoint and HT_AddDrawLine do.
     * Colour components are ints here but floats there.
     */
    public static native void   HT_DrawRect(float aX, float aY, float aW, float aH, float aAngle,float aS, float aT, int aR, int aG, int aB, float aAlphaF, boolean aDoFill);
    public static native void   HT_DrawRect2(float aX, float aY, float aW, float aH, float aAngle,float aS, float aT,float xScale,float yScale,float extraScale, int aR, int aG, int aB, float aAlphaF, boolean aDoFill);
    public static native void   HT_DrawCircle(float aX, float aY, float aRotation, float aStartAngle, float aEndAngle, int aR, int aG,int aB, float aAlphaF, boolean aClosed);
    public static native void   HT_DrawCircle2(float aX, float aY, float aRotation, float aStartAngle, float aEndAngle,float aS,float aT,float aSegments, int aR, int aG,int aB, float aAlphaF, boolean aClosed);
    public static native void   HT_DrawPolygon(float aTempX,float aTempY,float[] aPolygon,float aTempXS,float aTempYS,float aAngle,float aTempS,float aTempT,float aTempExtraScale,float aTempAngleEE,int aRed, int aGreen, int aBlue,float aAlphaF, boolean aFill);
    
    
    // point draw method 
    public static native void   HT_AddDrawPoint(long aCanvas, float aX, float aY, float aSize, float aR, float aG, float aB, float aAlphaF);
    public static native void   HT_AddDrawLine(long aCanvas, float aX1, float aY1, float aX2, float aY2, float aSize, float aR, float aG, float aB, float aAlphaF);
}
