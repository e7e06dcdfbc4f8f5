/*
 * Checks ScreenshotTask.capture with a surface that runs queued GL events at once and a callback
 * that stores either the JPEG bytes or the error. await polls until one of them is set. The
 * capture at 90 by 160 decodes to 360 by 640, four times each given size. A width of 0 ends in an
 * IllegalArgumentException with no bytes.
 */
package io.wondrous.sns.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A screenshot of the video surface comes back as a 360x640 JPEG; a surface with no size is an error. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotTaskTest {

    /** The surface's GL thread, run at once. */
    static class Surface extends GLSurfaceView {
        Surface() {
            // The Robolectric application is enough as the context; no activity is built.
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void queueEvent(Runnable r) {
            // Running the event on the caller's thread puts the capture's GL work inside the
            // capture call itself, with no renderer thread.
            r.run();
        }
    }

    /**
     * The callback writes these fields and await and the assertions read them. jpeg is cleared
     * between the two captures.
     */
    byte[] jpeg;
    Exception error;

    private final ScreenshotTask.ScreenshotCallback callback = new ScreenshotTask.ScreenshotCallback() {
        @Override
        public void onScreenShotCaptured(@NonNull byte[] bytes) {
            jpeg = bytes;
        }

        @Override
        public void onScreenShotError(@NonNull Exception exception) {
            error = exception;
        }
    };

    @Test
    public void capturesAJpegOfTheFrameAndRefusesAnEmptySurface() throws Exception {
        ScreenshotTask.capture(new Surface(), 90, 160, callback);
        await();
        assertNull(error);
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(360, picture.getWidth());
        assertEquals(640, picture.getHeight());

        // Clearing the bytes makes await wait for the second answer. error is still null because
        // the first capture asserted it.
        jpeg = null;
        ScreenshotTask.capture(new Surface(), 0, 160, callback);
        await();
        assertNull(jpeg);
        assertTrue(error instanceof IllegalArgumentException);
    }

    private void await() throws InterruptedException {
        // Up to 100 rounds of 20 ms, about two seconds, idling the main looper each round so that
        // callbacks posted there run.
        for (int i = 0; i < 100 && jpeg == null && error == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The test fails with "no answer" if neither the bytes nor the error arrived.
        assertTrue("no answer", jpeg != null || error != null);
    }
}
