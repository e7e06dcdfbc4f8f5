/*
 * Gives face tracking to frames that exist only as GL textures. trackFrame copies the texture
 * through the FBO into a texture of its own, attaches that copy to a short-lived frame buffer and
 * reads its RGBA pixels back. It then builds an NV21 frame with grey chroma and passes it to the
 * face tracker. The FBO follows the surface callbacks, and trackFrame returns no result until both
 * init and onSurfaceCreated have run, or after onDestory.
 */
package com.evdedex.tracker.fbo;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLES20;

import com.evdedex.tracker.AGFaceTracker;
import com.evdedex.tracker.bean.AGTrackResult;
import com.evdedex.tracker.face.DefaultActivitySurfaceChangeCallback;
import com.evdedex.tracker.gles.FBO;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Tracks faces in a frame that is only a texture: the texture is copied into a frame buffer, read
 * back, and its luma handed to the face tracker.
 */
public class StickerFboRenderer extends DefaultActivitySurfaceChangeCallback {
    private FBO fbo;
    private AGFaceTracker faceTracker;
    private int stickerIndex;
    /**
     * A heap buffer, so that array() can hand its bytes to the conversion loop; it is reused
     * between frames while width * height * 4 stays the same.
     */
    private ByteBuffer pixels;

    public void init(Activity activity, AGFaceTracker faceTracker) {
        this.faceTracker = faceTracker;
    }

    /** The camera the frames come from: {@link Camera.CameraInfo#CAMERA_FACING_FRONT} or BACK. */
    public void setStickerIndex(int stickerIndex) {
        this.stickerIndex = stickerIndex;
    }

    @Override
    public void onSurfaceCreated(Context context) {
        if (fbo == null) {
            fbo = new FBO(GLES20.GL_TEXTURE_2D);
        }
        fbo.initialize(context);
    }

    @Override
    public void onSurfaceChanged(int width, int height, int frameWidth, int frameHeight) {
        if (fbo != null) {
            fbo.updateSurfaceSize(width, height);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        if (fbo != null) {
            fbo.release();
        }
    }

    public AGTrackResult trackFrame(int textureId, int width, int height, int cameraOrientation) {
        if (faceTracker == null || fbo == null) {
            return AGTrackResult.NO_TRACK_RESULT;
        }
        // drawFrame leaves the default frame buffer bound, so the copy is attached to a temporary
        // frame buffer just for this read.
        int copy = fbo.drawFrame(textureId, width, height);
        int[] frameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, copy, 0);
        if (pixels == null || pixels.capacity() != width * height * 4) {
            pixels = ByteBuffer.allocate(width * height * 4);
        }
        // glReadPixels writes from the buffer's position, so a reused buffer is rewound first.
        pixels.position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);

        byte[] rgba = pixels.array();
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < width * height; i++) {
            int r = rgba[i * 4] & 0xff;
            int g = rgba[i * 4 + 1] & 0xff;
            int b = rgba[i * 4 + 2] & 0xff;
            // Integer luma whose weights sum to 256, so the shift divides by 256: white
            // (255,255,255) gives 255*256>>8 = 255, and pure red gives 255*77>>8 = 76.
            nv21[i] = (byte) ((r * 77 + g * 150 + b * 29) >> 8);
        }
        // The interleaved chroma half gets 128, the neutral value, so the tracker sees a grey
        // frame.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        // The orientation in degrees becomes quarter turns: 270 gives 3.
        return faceTracker.track(nv21, 1, 1, width, height, cameraOrientation / 90,
                stickerIndex == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Override
    public void onDestory(Activity activity) {
        // After this, trackFrame returns NO_TRACK_RESULT.
        faceTracker = null;
    }
}
