/*
 * Captures the current frame of a GL surface as JPEG bytes and hands them to a callback. capture
 * queues a glReadPixels call on the surface's GL thread and starts the task with the raw pixel
 * array. doInBackground flips the rows, builds a bitmap, scales it to 360x640 and compresses it.
 * It returns either the bytes or the caught exception as a plain Object. onPostExecute, on the
 * main thread, routes that result to onScreenShotCaptured or onScreenShotError and then drops the
 * callback, so a task reports at most once.
 */
package io.wondrous.sns.screenshot;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.meetme.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.nio.IntBuffer;

public class ScreenshotTask extends AsyncTask<int[], Void, Object> {

    private final int width;
    private final int height;
    /**
     * Not final because onPostExecute clears it after delivering the result.
     */
    private ScreenshotCallback callback;

    private ScreenshotTask(int width, int height, ScreenshotCallback callback) {
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    public interface ScreenshotCallback {
        void onScreenShotCaptured(@NonNull byte[] bytes);

        void onScreenShotError(@NonNull Exception exception);
    }

    // Reads the current frame on the GL thread, then encodes it in the background
    public static void capture(GLSurfaceView glSurfaceView, int width, int height, ScreenshotCallback callback) {
        glSurfaceView.queueEvent(() -> {
            // One int per pixel holds the four RGBA bytes; IntBuffer.allocate is array-backed,
            // which is why array() works below.
            IntBuffer intBuffer = IntBuffer.allocate(width * height);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
            int[] pixels = intBuffer.array();
            new ScreenshotTask(width, height, callback).execute(pixels);
        });
    }

    @Override
    protected void onPostExecute(Object o) {
        if (callback != null) {
            // doInBackground returns exceptions instead of throwing them, so failures arrive here
            // as the result object.
            if (o instanceof Exception) {
                callback.onScreenShotError((Exception) o);
            } else if ((o instanceof byte[])) {
                byte[] bytes = (byte[]) o;
                // An empty encoding counts as a failure, not a capture.
                if (bytes.length > 0) {
                    callback.onScreenShotCaptured(bytes);
                } else {
                    callback.onScreenShotError(new FileNotFoundException("Invalid file"));
                }
            } else {
                callback.onScreenShotError(new IllegalArgumentException("Object was not an expected type: " + o));
            }
        }
        // Cleared even when it was already null; the task can't deliver twice.
        callback = null;
    }

    @Override
    protected Object doInBackground(int[]... data) {
        if (data == null || data.length <= 0) {
            return new IllegalArgumentException("Invalid pixel array");
        }
        if (width <= 0 || height <= 0) {
            return new IllegalArgumentException("Invalid width and height, width: " + width + ", height: " + height);
        }

        ByteArrayOutputStream bos = null;
        // Used for the flipped copy, so it must match the length of the read buffer.
        final int size = width * height;
        try {
            // Flip the rows vertically, GL pixels start at the bottom row
            int[] pixels = new int[size];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // With width 2 and height 3, source (x=1, y=0) gives i=1 and j=(3-0-1)*2+1=5,
                    // the start of row 0 landing in the last row.
                    int i = y * width + x;
                    int j = (height - y - 1) * width + x;
                    pixels[j] = data[0][i];
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            IntBuffer buffer = IntBuffer.wrap(pixels);
            bitmap.copyPixelsFromBuffer(buffer);

            // The target size is fixed whatever the capture's aspect ratio. createScaledBitmap can
            // return the same bitmap when the size already matches, hence the identity check
            // before recycling.
            Bitmap preview = Bitmap.createScaledBitmap(bitmap, 360, 640, false);

            bos = new ByteArrayOutputStream();

            // Quality 100 is the highest JPEG setting.
            preview.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            // Recycle the two bitmaps
           if (bitmap != preview) {
                preview.recycle();
            }

            bitmap.recycle();

            return bitmapdata;
        } catch (Exception e) {
            // Any failure while building, scaling or encoding becomes the result that
            // onPostExecute reports as an error.
            return e;
        } finally {
            // Runs on both the success and the exception path.
            IoUtils.closeQuietly(bos);
        }
    }
}
