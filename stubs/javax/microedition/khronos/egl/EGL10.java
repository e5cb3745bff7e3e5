/*
 * Stand-in for the device's EGL 1.0 interface (no GPU here): only the members that Sources.HTEGL
 * uses. It comes before the android-all jar on the classpath, whose EGL classes call native code
 * that does not exist off a device.
 */
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    EGLContext EGL_NO_CONTEXT = null;
    EGLSurface EGL_NO_SURFACE = null;

    int EGL_ALPHA_SIZE = 0x3021;
    int EGL_BLUE_SIZE = 0x3022;
    int EGL_GREEN_SIZE = 0x3023;
    int EGL_RED_SIZE = 0x3024;
    int EGL_DEPTH_SIZE = 0x3025;
    int EGL_NONE = 0x3038;

    EGLDisplay eglGetDisplay(Object display);
    boolean eglInitialize(EGLDisplay display, int[] major_minor);
    boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config);
    EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list);
    EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list);
    boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context);
    boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface);
    boolean eglDestroySurface(EGLDisplay display, EGLSurface surface);
    boolean eglDestroyContext(EGLDisplay display, EGLContext context);
    boolean eglTerminate(EGLDisplay display);
}
