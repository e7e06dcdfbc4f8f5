/*
 * Shared base for face-driven warp filters. It adds a uMVPMatrix uniform, holds the latest
 * tracking result, and offers helpers that turn tracked pixel points into texture-space values.
 * Before each draw, onDrawArraysPre routes to uploadMvpMatrix, where subclasses upload their own
 * uniforms after the matrix. initLocations runs from onInitialized, so subclasses look up their
 * locations there. setTrackResult must be given a result holding at least one face before drawing,
 * since getFacePoints reads entry 0.
 */
package com.evdedex.tracker.effect;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.tracker.bean.AGTrackResult;
import com.evdedex.tracker.bean.result_68_t;
import com.evdedex.tracker.gles.Drawable2d;

import java.nio.FloatBuffer;

/**
 * 基类，其他效果filter从这个类中继承
 */
public class FaceTrackFilter extends GPUImageFilter {

    private final Drawable2d quad = new Drawable2d();
    /**
     * Starts as identity and is not changed in this class, so the vertex shader passes positions
     * through unless a caller edits this public array.
     */
    public final float[] mvpMatrix = new float[16];
    protected AGTrackResult faceTrackResult;
    private int mvpLocation;

    public FaceTrackFilter() {
        this("uniform mat4 uMVPMatrix;\n\nattribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main() {\n    gl_Position = uMVPMatrix * position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    }

    public FaceTrackFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    protected void initLocations() {
        mvpLocation = GLES20.glGetUniformLocation(mGLProgId, "uMVPMatrix");
    }

    /**
     * 设置跟踪到的人脸 人脸点的坐标
     */
    public void setTrackResult(AGTrackResult trackResult) {
        this.faceTrackResult = trackResult;
    }

    protected PointF[] getFacePoints() {
        return faceTrackResult.getFaceTrackArrs()[0].getPointsArray();
    }

    /**
     * True when tracking reports no face, or when the face array is null or empty. Check it before
     * drawing, since getFacePoints indexes entry 0.
     */
    public boolean isFaceLost() {
        result_68_t[] arrs = faceTrackResult.getFaceTrackArrs();
        return !faceTrackResult.isTrackedFace() || (arrs == null || arrs.length == 0);
    }

    /**
     * 将像素坐标转换为纹理坐标，detail为false时y轴翻转
     */
    protected PointF normalizePoint(PointF pointF, boolean detail) {
        float x = pointF.x / mIntputWidth;
        float y = detail ? pointF.y / mIntputHeight : (1.0f - pointF.y / mIntputHeight);
        return new PointF(x, y);
    }

    /**
     * Averages two pixel points and divides by the input size. With a 720x1280 input, points at x
     * 300 and 340 give 640/1440 ≈ 0.444. When details is false, y is flipped to 1 - y.
     */
    protected PointF midpointNormalized(PointF pt1, PointF pt2, boolean details) {
        float x = (pt1.x + pt2.x) / (mIntputWidth * 2);
        float y = details ?
                ((pt1.y + pt2.y) / (mIntputHeight * 2)) :
                (1.0f - (pt1.y + pt2.y) / (mIntputHeight * 2));

        return new PointF(x, y);
    }

    /**
     * Returns the Euclidean pixel distance times scale, divided by the input width for
     * orientations 1 and 3 and by the height for any other value. For example, 100 pixels with
     * scale 2 on a 720x1280 input at orientation 0 gives 200/1280 = 0.15625.
     */
    protected float scaledDistance(PointF pt1, PointF pt2, float scale, int imgOriention) {
        float c0 = pt1.x - pt2.x;
        float c1 = pt1.y - pt2.y;
        float dist = (float) Math.sqrt(c0 * c0 + c1 * c1);
        if (imgOriention == 1 || imgOriention == 3) {
            dist = dist * scale / mIntputWidth;
        } else {
            dist = dist * scale / mIntputHeight;
        }
        return dist;
    }

    @Override
    protected float getAspectRatio() {
        return ((float) mIntputHeight) / mIntputWidth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        uploadMvpMatrix(mvpMatrix, quad.getVertexArray(), quad.getCoordsPerVertex(), quad.getVertexStride(),
                quad.getTexCoordArray(), quad.getTexCoordStride());
    }

    /**
     * 做特定算法处理
     */
    protected void uploadMvpMatrix(float[] mvpMatrix, FloatBuffer vtxVbo, int vtxVboStride, int vtxVboOffset,
                                   FloatBuffer texArr, int texVboStride) {
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
    }

    @Override
    protected void onDrawArraysAfter() {
        super.onDrawArraysAfter();
        onDrawComplete();
    }

    protected void onDrawComplete() {
    }


    @Override
    protected void onInitialized() {
        super.onInitialized();
        initLocations();
    }

    @Override
    protected void setFloat(int location, float value) {
        GLES20.glUniform1f(location, value);
    }

    @Override
    protected void setPoint(int location, PointF point) {
        float[] array = new float[]{
                point.x, point.y,
        };
        GLES20.glUniform2fv(location, 1, array, 0);
    }

}
