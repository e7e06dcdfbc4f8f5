/*
 * Enlarges eyes by feeding face-tracking points into a raw-resource fragment shader on every draw.
 * Before each draw, uploadMvpMatrix takes points 37 and 40 and points 44 and 47 of the first
 * tracked face. It sends their midpoints in texture space as center and newcenter, and sends a
 * radius taken from the first pair's distance, together with the aspect ratio and the scale.
 */
package com.evdedex.tracker.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.evdedex.filter.R;
import com.evdedex.filter.utils.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * 大眼
 */
public class EyeEnlargeFilter extends FaceTrackFilter {

    private int scaleLocation;
    private int radiusLocation;
    private int centerLocation;
    private int newCenterLocation;
    private int aspectRatioLocation;

    /**
     * The default strength; it is stored and re-sent each frame, so a value set before the program
     * exists still reaches the shader.
     */
    private float scale = 0.05f;

    public EyeEnlargeFilter() {
        super("uniform mat4 uMVPMatrix;\n\nattribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main() {\n    gl_Position = uMVPMatrix * position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                OpenGlUtils.readShaderFromRawResource(R.raw.d_eye));
    }

    public void setScale(float scale) {
        this.scale = scale;
        setFloat(scaleLocation, scale);
    }

    /**
     * Runs after the parent has looked up the uniform locations through initLocations, so
     * scaleLocation is valid here.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        setScale(scale);
    }

    private void setAspectRatio(float aspectRatio) {
        setFloat(aspectRatioLocation, aspectRatio);
    }

    public void setRadius(float radius) {
        setFloat(radiusLocation, radius);
    }

    public void setCenter(PointF tl) {
        setPoint(centerLocation, tl);
    }

    public void setNewCenter(PointF center) {
        setPoint(newCenterLocation, center);
    }

    @Override
    protected void uploadMvpMatrix(float[] mvpMatrix, FloatBuffer vtxVbo, int vtxVboStride, int vtxVboOffset, FloatBuffer texArr, int texVboStride) {
        super.uploadMvpMatrix(mvpMatrix, vtxVbo, vtxVboStride, vtxVboOffset, texArr, texVboStride);
        PointF[] points = getFacePoints();
        PointF l1 = points[37];
        PointF l2 = points[40];
        PointF r1 = points[44];
        PointF r2 = points[47];

        PointF leftEyeCenter = midpointNormalized(l1, l2, true);
        PointF rightEyeCenter = midpointNormalized(r1, r2, true);
        // Only the first pair sets the radius, which is used for both centers. The distance is
        // doubled, then divided by the input width for orientations 1 and 3 and by the height
        // otherwise.
        float leftEyeRadius = scaledDistance(l1, l2, 2f, faceTrackResult.getImageOrientation());
        setRadius(leftEyeRadius);
        setCenter(leftEyeCenter);
        setNewCenter(rightEyeCenter);
        setAspectRatio(getAspectRatio());
        setScale(scale);
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        scaleLocation = GLES20.glGetUniformLocation(mGLProgId, "scale");
        radiusLocation = GLES20.glGetUniformLocation(mGLProgId, "radius");
        centerLocation = GLES20.glGetUniformLocation(mGLProgId, "center");
        newCenterLocation = GLES20.glGetUniformLocation(mGLProgId, "newcenter");
        aspectRatioLocation = GLES20.glGetUniformLocation(mGLProgId, "aspectRatio");
    }
}
