/*
 * Stand-in for the device's EGL context (no GPU here): getEGL hands out an EGL10 whose calls give
 * plain handles and succeed without drawing anything; getGL has no GL to give.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = new EGL10() {
        public EGLDisplay eglGetDisplay(Object display) { return new EGLDisplay() { }; }
        public boolean eglInitialize(EGLDisplay display, int[] major_minor) { return true; }
        public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config) {
            // Always reports one config and ignores attrib_list, whereas a device's EGL returns
            // only configs matching the attributes and may find none.
            configs[0] = new EGLConfig() { };
            num_config[0] = 1;
            return true;
        }
        public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list) {
            // getGL gives null here, unlike a device's context.
            return new EGLContext() { public GL getGL() { return null; } };
        }
        public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list) {
            return new EGLSurface() { };
        }
        public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
        public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
        public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
        public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
        public boolean eglTerminate(EGLDisplay display) { return true; }
    };

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
