/*
 * Wraps EGL10 setup for rendering into an Android SurfaceHolder. initEGL must run first: it
 * initialises the default display, picks an RGBA config with 8 bits per channel and no depth
 * buffer, and creates a context. createSurface then binds a window surface to that context and
 * returns its GL10. SwapBuffers presents frames, and recycle tears down the surface, the context
 * and the display, in that order.
 */
package Sources;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class HTEGL {

    public void initEGL() {
        mEgl = (EGL10) EGLContext.getEGL();

        mEGLDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        mEgl.eglInitialize(mEGLDisplay, version);

        // Pairs of attribute and value, terminated by EGL_NONE.
        int configAttributes[] = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] num_config = new int[1];
        // Asks for at most one matching config; if none match, configs[0] stays null and is stored
        // as it is.
        mEgl.eglChooseConfig(mEGLDisplay,
                configAttributes, configs, 1, num_config);
        mEGLConfig = configs[0];

        mEGLContext = mEgl.eglCreateContext(mEGLDisplay,
                mEGLConfig, EGL10.EGL_NO_CONTEXT, null);

    }

    public GL10 createSurface(SurfaceHolder holder) {
        // A surface from an earlier holder is unbound and destroyed first, so calling this again
        // after the surface changes replaces it.
        if (mEGLSurface != null) {
            mEgl.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

            mEgl.eglDestroySurface(mEGLDisplay, mEGLSurface);
        }

        mEGLSurface = mEgl.eglCreateWindowSurface(mEGLDisplay,
                mEGLConfig, holder, null);

        mEgl.eglMakeCurrent(mEGLDisplay, mEGLSurface,
                mEGLSurface, mEGLContext);

        return (GL10) mEGLContext.getGL();
    }

    public void SwapBuffers() {
        mEgl.eglSwapBuffers(mEGLDisplay, mEGLSurface);
    }

    /**
     * Each handle is set to null after release, so a second recycle skips the EGL calls.
     */
    public void recycle() {
        if (mEGLSurface != null) {
            mEgl.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

            mEgl.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGLSurface = null;
        }

        if (mEGLContext != null) {
            mEgl.eglDestroyContext(mEGLDisplay, mEGLContext);
            mEGLContext = null;
        }

        if (mEGLDisplay != null) {
            mEgl.eglTerminate(mEGLDisplay);
            mEGLDisplay = null;
        }

    }

    private EGL10 mEgl = null;
    private EGLContext mEGLContext = null;
    private EGLDisplay mEGLDisplay = null;
    private EGLConfig mEGLConfig = null;
    private EGLSurface mEGLSurface = null;

}
