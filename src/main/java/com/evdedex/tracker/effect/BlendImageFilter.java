/*
 * Draws a watermark image over the frame after the parent pass has run, using a pending image, a
 * relative rectangle and a texture id held in shared blend settings. On each frame, onDrawFrame
 * renders the parent output and then calls initProgram. That method swaps in any newly queued
 * bitmap, stores the new texture and rectangle back into the settings, and skips drawing when no
 * valid texture exists. Otherwise the rectangle is scaled to pixels, its corners are rotated by
 * the camera orientation and flipped in y for the front camera, and the result is mapped to OpenGL
 * coordinates and drawn with alpha blending.
 */
package com.evdedex.tracker.effect;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Log;

import com.evdedex.filter.utils.Rotation;
import com.evdedex.filter.utils.TextureRotationUtil;
import com.evdedex.tracker.AGTrackerSettings;
import com.evdedex.tracker.bean.AGBlendImageSettings;
import com.evdedex.tracker.bean.BlendImage;
import com.evdedex.tracker.common.Config;
import com.evdedex.tracker.gles.Graphics;
import com.evdedex.tracker.gles.LoadTextureUtils;
import com.evdedex.tracker.utils.FTMathUtils;

import java.nio.FloatBuffer;

/**
 * 绘制如下内容：
 * - 水印
 */
public class BlendImageFilter extends ColoredTextureFilter {

    /**
     * Supplies the camera orientation in degrees and the camera facing id, both read on every
     * draw.
     */
    private AGTrackerSettings trackerSettings;
    private AGBlendImageSettings blendSettings;


    public BlendImageFilter(AGTrackerSettings trackerSettings, AGBlendImageSettings blendSettings) {
        this.trackerSettings = trackerSettings;
        this.blendSettings = blendSettings;
    }


    private void initProgram() {

        // A null image keeps the existing texture and rectangle untouched.
        BlendImage blendImage = blendSettings.pollImage();
        int blendImageTexture = blendSettings.getBlendImageTexture();

        // 检测贴图是否变更,重新load或者unload
        if (blendImage != null) {
            blendImageTexture = reloadBlendTexture(blendImage.bitmap, blendImageTexture);

            blendSettings.setBlendRect(blendImage.rect);
            blendSettings.setBlendImageTexture(blendImageTexture);
        }

        // A texture id of -1 draws nothing this frame; glIsTexture below also rejects any id that
        // is not currently a texture name.
        if (blendImageTexture == -1) {
            return;
        }

        if (!GLES20.glIsTexture(blendImageTexture)) {
            Log.d("tracker", "textureID is invalid,value:" + blendImageTexture);
            return;
        }

        int rotation = trackerSettings.getCameraOrientation();
        int cameraId = trackerSettings.getCameraFaceId();

        // The orientation is in degrees; 90 and 270 swap the canvas sides when the rectangle is
        // scaled.
        RectF rectF = computeBlendRect(rotation);
        float[] vertices = buildVertices(rectF, rotation, cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);

        // 需要旋转的角度
        Rotation angle = Rotation.ROTATION_270;
        float texs[] = TextureRotationUtil.getRotation(angle, false, false);
        byte index[] = Graphics.index;
        Graphics.ColorData colordata = Graphics.colorData;

        draw(vertices, texs, index, colordata, blendImageTexture, Graphics.BlendMode.ALPHA);
    }


    @Override
    public int onDrawFrame(int textureId, FloatBuffer gLCubeBuffer, FloatBuffer gLTextureBuffer) {
        // The parent draw runs first so the watermark lands on top of it; the parent's return
        // value is passed back unchanged.
        int output = super.onDrawFrame(textureId, gLCubeBuffer, gLTextureBuffer);

        long begin = System.currentTimeMillis();
        initProgram();
        if (Config.isDebug) {
            Log.i("FtTracker", "draw Image cost:" + (System.currentTimeMillis() - begin));
        }
        return output;
    }

    /**
     * Returns the texture id to use from now on. A null or recycled bitmap leaves the old id in
     * place. Otherwise the old texture is deleted before the new one is created, so callers must
     * store the returned id, or they will keep holding a deleted name.
     */
    public int reloadBlendTexture(Bitmap newBitmap, int textureID) {

        if (newBitmap == null || newBitmap.isRecycled()) {
            Log.e("FtTracker", "load image is null");
            return textureID;
        }

        // 移出旧图
        GLES20.glDeleteTextures(1, new int[]{textureID}, 0);

        // 创建新图
        int newBlendImage = LoadTextureUtils.loadTexture(newBitmap, -1);
        Log.d("FtTracker", "load image texture:" + newBlendImage + ",img w:" + newBitmap.getWidth() + ",h:" + newBitmap.getHeight());

        return newBlendImage;
    }


    /**
     * 传入手机的朝向
     */
    private float[] buildVertices(RectF rectF, int imgOrien, boolean isFrontCamera) {

        // 这里需要做个旋转，变到正确的位置  画布的顺时针
        int canvasWidth = mIntputWidth;
        int canvasHeight = mIntputHeight;

        // Corners start in pixel space of the upright canvas and go through the rotation built
        // from the orientation and the input size.
        PointF topLeft = new PointF(rectF.left, rectF.top);
        PointF bottomLeft = new PointF(rectF.left, rectF.bottom);
        PointF topRight = new PointF(rectF.right, rectF.top);
        PointF bottomRight = new PointF(rectF.right, rectF.bottom);

        //构建旋转对象
        FTMathUtils.RotateResult rotation = FTMathUtils.createRotation(FTMathUtils.getRotationFaceUpToOrientationByDegree(imgOrien),
                canvasWidth, canvasHeight);

        topLeft = rotation.rotate(topLeft);
        bottomLeft = rotation.rotate(bottomLeft);
        topRight = rotation.rotate(topRight);
        bottomRight = rotation.rotate(bottomRight);

        // y需要翻转
        if (isFrontCamera) {
            // For the front camera each y is mirrored within the canvas height; with a height of
            // 1280, a corner at y 100 moves to 1180.
            topLeft.y = canvasHeight - topLeft.y;
            bottomLeft.y =  canvasHeight -bottomLeft.y ;
            topRight.y =  canvasHeight  - topRight.y ;
            bottomRight.y = canvasHeight - bottomRight.y;
        }


        // 位置转换到opengl 坐标,软渲染主要是把传入的图片帖到渲染纹理上面
        float[] vertices = new float[12];

        topLeft = Graphics.translatScreenPoint(topLeft, canvasWidth, canvasHeight);
        topRight = Graphics.translatScreenPoint(topRight, canvasWidth, canvasHeight);
        bottomLeft = Graphics.translatScreenPoint(bottomLeft, canvasWidth, canvasHeight);
        bottomRight = Graphics.translatScreenPoint(bottomRight, canvasWidth, canvasHeight);

        // 图片上的坐标与opengl上的坐标不同
        vertices[0] = topLeft.x;
        vertices[1] = topLeft.y;
        vertices[2] = 0;

        vertices[3] = bottomLeft.x;
        vertices[4] = bottomLeft.y;
        vertices[5] = 0;

        vertices[6] = topRight.x;
        vertices[7] = topRight.y;
        vertices[8] = 0;

        vertices[9] = bottomRight.x;
        vertices[10] = bottomRight.y;
        vertices[11] = 0;

        return vertices;
    }


    /**
     * Turns the stored relative rectangle into pixels of the canvas as seen upright. For 90 or 270
     * degrees the input width and height are swapped, so on a 1280x720 input a left edge of 0.1
     * becomes 72 rather than 128.
     */
    private RectF computeBlendRect(int rotaion) {

        int canvasWidth = mIntputWidth;
        int canvasHeight = mIntputHeight;

        // 横向时交换宽高
        if (rotaion == 90 || rotaion == 270) {
            canvasWidth = mIntputHeight;
            canvasHeight = mIntputWidth;
        }

        // Blending
        // 这里拿到预先存好的image blend array，把数据转换成实际的渲染画布内容

        RectF imgSize = blendSettings.getBlendRect();

        // 相对坐标转换到像素坐标
        return new RectF(imgSize.left * canvasWidth, imgSize.top * canvasHeight,
                imgSize.right * canvasWidth, imgSize.bottom * canvasHeight);
    }

}
