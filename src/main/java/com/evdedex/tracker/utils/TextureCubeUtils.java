/*
 * Keeps the vertex and texture buffers for a quad that fills the surface, and recomputes the
 * texture coordinates when the rotation or a size changes. setRotation takes the turned
 * coordinates from TextureRotationUtil. It then pulls each edge inward so that the preview, scaled
 * to cover the surface, is cut evenly on both sides. The getters hand the current buffers to the
 * drawing code.
 */
package com.evdedex.tracker.utils;

import com.evdedex.filter.utils.Rotation;
import com.evdedex.filter.utils.TextureRotationUtil;
import com.evdedex.tracker.gles.Graphics;

import java.nio.FloatBuffer;

/**
 * The full-screen quad and its texture coordinates for drawing a preview into a surface: the
 * coordinates are turned and cropped so the preview fills the surface keeping its aspect.
 */
public class TextureCubeUtils {
    /**
     * The vertex quad never changes.
     */
    private FloatBuffer mGLCubeBuffer = Graphics.makeFloatBuffer(TextureRotationUtil.CUBE);
    /**
     * These coordinates are unturned and uncropped until setRotation is first called.
     */
    private FloatBuffer mGLTextureBuffer = Graphics.makeFloatBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);

    public void setRotation(Rotation rotation, int previewWidth, int previewHeight, int surfaceWidth,
            int surfaceHeight) {
        float[] coords = TextureRotationUtil.getRotation(rotation, false, false);
        // A quarter turn swaps the preview's sides, so the crop is worked out on the image as it
        // appears on screen.
        boolean turned = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270;
        float imageWidth = turned ? previewHeight : previewWidth;
        float imageHeight = turned ? previewWidth : previewHeight;
        // If any size is zero or negative, the coordinates stay turned but uncropped, and the
        // divisions below never run.
        if (imageWidth > 0 && imageHeight > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
            // Cover scaling. For a 640x480 preview turned to 480x640 on a 1080x1920 surface, scale
            // is max(2.25, 3) = 3. cropX is (1 - 1080/1440)/2 = 0.125 and cropY is 0.
            float scale = Math.max(surfaceWidth / imageWidth, surfaceHeight / imageHeight);
            float cropX = (1f - surfaceWidth / (imageWidth * scale)) / 2f;
            float cropY = (1f - surfaceHeight / (imageHeight * scale)) / 2f;
            for (int i = 0; i < coords.length; i += 2) {
                // The crops were found on screen axes. On a turned image, screen x runs along
                // texture t, so the two crops swap.
                float texCropX = turned ? cropY : cropX;
                float texCropY = turned ? cropX : cropY;
                // Without flips, every coordinate from getRotation is exactly 0 or 1. A 0 moves
                // inward by the crop, and a 1 moves inward from the other side.
                coords[i] = coords[i] == 0f ? texCropX : 1f - texCropX;
                coords[i + 1] = coords[i + 1] == 0f ? texCropY : 1f - texCropY;
            }
        }
        // A new buffer replaces the old one, so a buffer taken earlier from the getter keeps the
        // old coordinates.
        mGLTextureBuffer = Graphics.makeFloatBuffer(coords);
    }

    public FloatBuffer getmGLCubeBuffer() {
        return mGLCubeBuffer;
    }

    public FloatBuffer getmGLTextureBuffer() {
        return mGLTextureBuffer;
    }
}
