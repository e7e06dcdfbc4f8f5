/*
 * Stand-in for the RTC SDK's renderer view (io.agora.rtc.video), not the real library. The real view draws
 * decoded frames with OpenGL ES; this one keeps the last frame the engine stand-in hands it and draws it
 * with a Canvas, filling the view and cropping the rest (render mode hidden). Like the real view it is a
 * GLSurfaceView, but it sets no renderer and so has no GL thread: queued events run at once on the caller's thread.
 */
package io.agora.rtc.video;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;

public class ViEAndroidGLES20 extends GLSurfaceView {

    private Bitmap mFrame;

    public ViEAndroidGLES20(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** True when the device offers OpenGL ES 2.0 or later. */
    public static boolean IsSupported(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /** Shows a frame; the engine calls this for each frame of the user bound to this view. */
    public void renderFrame(Bitmap frame) {
        mFrame = frame;
        postInvalidate();
    }

    /** The frame now shown, or null before the first one and after release. */
    public Bitmap getFrame() {
        return mFrame;
    }

    /** Lets go of the frame; the view shows nothing afterwards. */
    public void DeRegisterNativeObject() {
        mFrame = null;
    }

    @Override
    public void queueEvent(Runnable event) {
        event.run();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Bitmap frame = mFrame;
        if (frame != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.max(getWidth() / (float) frame.getWidth(), getHeight() / (float) frame.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - frame.getWidth() * scale) / 2f, (getHeight() - frame.getHeight() * scale) / 2f);
            canvas.drawBitmap(frame, matrix, null);
        }
    }
}
