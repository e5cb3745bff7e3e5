/*
 * Declares native entry points for a paged gallery of layers and has no Java logic of its own.
 * Layers are passed as long values and pages as ints. Behaviour options are bit flags, combined
 * with OR and handed to HT_GY_SetFlag.
 */
package JaldaLio.Sources;

public class ht2Gallery {

    public static final byte kHT_GALLERY_SCROLL                     = (1<<0);
    public static final byte kHT_GALLERY_FLING                      = (1<<1);
    public static final byte kHT_GALLERY_SCALE_EFFECT               = (1<<2);
    /**
     * All three flag bits set: 1 | 2 | 4 = 7.
     */
    public static final byte kHT_GALLERY_ALL                        = (1<<0) | (1<<1) | (1<<2);

    /**
     * The native library that provides these methods must be loaded before any call, or Java
     * throws UnsatisfiedLinkError.
     */
    public native static void HT_GY_Init(int width, int height);
    public native static void HT_GY_Free();

    public native static void HT_GY_AddLayer(long layer, int page);

    public native static boolean HT_GY_onTouchHit(long layer, float x, float y);
    public native static boolean HT_GY_onTouchUpHit(long layer, float x, float y);

    public native static int HT_GY_GetLayerFindPage(long layer);

    public native static void HT_GY_Control(float x, float y,
                                            boolean sameDirection,
                                            boolean isDragStartOff,
                                            boolean autoFling);

    public native static void HT_GY_Work();

    public native static void HT_GY_SetFlag(byte flag);
    public native static void HT_GY_SetRect(int left, int top, int right, int bottom);

    public native static void HT_GY_SetSpeed(float speed);
    public native static void HT_GY_SetFrame(int frame);
    public native static int HT_GY_GetFrame();

    public native static void HT_GY_SetCurrentPage(int page);
    public native static int HT_GY_GetCurrentPage();
    public native static void HT_GY_SetImmediatelyPage(int page);

    public native static boolean HT_GY_IsFling();
    public native static boolean HT_GY_IsPlay();
    public native static boolean HT_GY_IsTouch();

}
