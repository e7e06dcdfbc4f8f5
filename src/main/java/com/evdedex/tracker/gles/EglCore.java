/*
 * Sets up EGL for drawing without a window. createEGLContext initializes the default display,
 * picks an RGBA8888 ES 2 pbuffer config, creates a context and a 1x1 pbuffer, and makes both
 * current on the calling thread. GL calls made afterwards on that thread go to this context until
 * release unbinds and destroys it.
 */
package com.evdedex.tracker.gles;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

/**
 * An OpenGL ES 2 context of its own, current on the thread that made it, drawing into a 1x1
 * off-screen surface: the frames are drawn into frame buffers.
 */
public class EglCore {
    private static final String TAG = "EglCore";
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;

    /** Makes the context current on this thread; false when the device offers no EGL display. */
    public boolean createEGLContext() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version to version[0] and the minor version to
        // version[1].
        if (display == null || display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            Log.e(TAG, "unable to initialize an EGL display");
            return false;
        }
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is asked for, so the first match is taken.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            Log.e(TAG, "no EGL config for OpenGL ES 2");
            return false;
        }
        // With EGL_NO_CONTEXT as the share context, textures and programs of other contexts are
        // not visible here.
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        return EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    public void release() {
        if (display != null && display != EGL14.EGL_NO_DISPLAY) {
            // The context is made non-current first; then the surface and context are destroyed
            // and the display is terminated.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != null) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != null) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        }
        // The fields are cleared, so a second release does nothing.
        display = null;
        context = null;
        surface = null;
    }
}
