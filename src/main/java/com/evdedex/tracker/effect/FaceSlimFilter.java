/*
 * Slims the face and enlarges the eyes in one pass, using an inline fragment shader that warps
 * texture coordinates around tracked face points. Before each draw, uploadMvpMatrix reads the
 * first tracked face's points and converts them to texture space. It then uploads two eye centers
 * with a shared radius, a fixed scale of 0.5 and the aspect ratio, plus a nose point, two face
 * points and a face radius for the slimming warp.
 */
package com.evdedex.tracker.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * 瘦脸
 */
public class FaceSlimFilter extends FaceTrackFilter {

    private int scaleLocation;
    private int radiusLocation;
    private int centerLocation;
    private int newCenterLocation;
    private int aspectRatioLocation;
    private int newRadiusLocation;
    private int facePointLocation;
    private int facePoint2Location;
    private int nosePointLocation;

    /**
     * In the shader, each eye warp scales the offset from its center by percent = (1 - ((radius -
     * dist) / radius) * scaley)^2, with scaley = scale / 4 / sqrt(radius). With scale 0.5 and
     * radius 0.04, scaley is 0.625, so percent is 0.140625 at the center and 1 at the rim.
     * Sampling nearer the center magnifies the eye. The second eye reuses the same radius.
     */
    public FaceSlimFilter() {
        // The slimming test measures distance to nosepoint after stretching y about nosepoint.y by
        // aspectRatio, so the region is round in pixels. The vector facepoint - facepoint2 is
        // turned a quarter turn by mat2(0,1,-1,0), giving (-y, x), and result is its cosine with
        // the direction from the fragment to nosepoint. Only fragments inside newradius with
        // result above 0 take the slim path. There the offset from nosepoint is multiplied by 1 +
        // ((newradius - face_dist) / newradius) * scale / sqrt(newradius) * result, which samples
        // farther out and so pulls content toward the nose. That path returns early and skips the
        // eye warp.
        super("uniform mat4 uMVPMatrix;\n\nattribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main() {\n    gl_Position = uMVPMatrix * position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "" +
                "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                " uniform sampler2D inputImageTexture;\n" +
                " \n" +
                " uniform highp float aspectRatio;\n" +
                " uniform highp vec2 center;\n" +
                " uniform highp vec2 newcenter;\n" +
                " uniform highp vec2 facepoint;\n" +
                " uniform highp vec2 facepoint2;\n" +
                " uniform highp vec2 nosepoint;\n" +
                " uniform highp float radius;\n" +
                " uniform highp float newradius;\n" +
                " uniform highp float scale;\n" +
                "\n" +
                " void main()\n" +
                " {\n" +
                "    highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + nosepoint.y - nosepoint.y * aspectRatio));\n" +
                "    highp vec2 textureCoordinateToUse_eye = vec2(textureCoordinate.x, textureCoordinate.y);\n" +
                "    highp float dist = distance(center, textureCoordinateToUse_eye);\n" +
                "    highp float newdist = distance(newcenter, textureCoordinateToUse_eye);\n" +
                "    highp float face_dist = distance(nosepoint, textureCoordinateToUse);\n" +
                "     \n" +
                "    highp vec2 vecHorizon = vec2(facepoint - facepoint2);\n" +
                "     highp mat2 modelrot = mat2(0,1,-1,0);\n" +
                "     highp vec2 horizonRot = modelrot * vecHorizon;\n" +
                "     \n" +
                "    textureCoordinateToUse = textureCoordinate;\n" +
                "     \n" +
                "     highp vec2 vecY = normalize(horizonRot);\n" +
                "     highp vec2 vecCoordinate = normalize(nosepoint - textureCoordinate);\n" +
                "     highp float result = dot(vecY,vecCoordinate);\n" +
                "    \n" +
                "     \n" +
                "    highp float scaley = scale / 4.0 / sqrt(radius);\n" +
                "    if (dist < radius * 1.0)\n" +
                "    {\n" +
                "        textureCoordinateToUse_eye -= center;\n" +
                "        highp float percent = 1.0 - ((radius - dist) / radius) * scaley;\n" +
                "        percent = percent * percent;\n" +
                "        \n" +
                "        textureCoordinateToUse_eye = textureCoordinateToUse_eye * percent;\n" +
                "        textureCoordinateToUse_eye += center;\n" +
                "    }\n" +
                "     if (newdist < radius * 1.0)\n" +
                "     {\n" +
                "         textureCoordinateToUse_eye -= newcenter;\n" +
                "         highp float percent = 1.0 - ((radius - newdist) / radius) * scaley;\n" +
                "         percent = percent * percent;\n" +
                "         \n" +
                "         textureCoordinateToUse_eye = textureCoordinateToUse_eye * percent;\n" +
                "         textureCoordinateToUse_eye += newcenter;\n" +
                "     }\n" +
                "     \n" +
                "     if (face_dist < newradius && result > 0.0)\n" +
                "     {\n" +
                "         highp float scalex = scale / sqrt(newradius);\n" +
                "         textureCoordinateToUse -= nosepoint;\n" +
                "         highp float percent = 1.0 + ((newradius - face_dist) / (newradius)) * scalex * result;\n" +
                "         textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
                "         textureCoordinateToUse += nosepoint;\n" +
                "         \n" +
                "         gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n" +
                "         return;\n" +
                "     }\n" +
                "    \n" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse_eye );\n" +
                " }\n" +
                "");
    }

    public void setScale(float scale) {
        setFloat(scaleLocation, scale);
    }

    private void setAspectRatio(float aspectRatio) {
        setFloat(aspectRatioLocation, aspectRatio);
    }

    public void setNewRadius(float newRadius) {
        setFloat(newRadiusLocation, newRadius);
    }

    public void setNosePoint(PointF nosepoint) {
        setPoint(nosePointLocation, nosepoint);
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

    public void setFacePoint(PointF pointF) {
        setPoint(facePointLocation, pointF);
    }

    public void setFacePoint2(PointF pointF) {
        setPoint(facePoint2Location, pointF);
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
        // As in the eye filter, the radius comes from the first pair only: the doubled distance
        // over the input width for orientations 1 and 3, and over the height otherwise.
        float leftEyeRadius = scaledDistance(l1, l2, 2f, faceTrackResult.getImageOrientation());
        setRadius(leftEyeRadius);
        setCenter(leftEyeCenter);
        setNewCenter(rightEyeCenter);
        setAspectRatio(getAspectRatio());
        // The scale is fixed at 0.5 on every draw, replacing any value passed to setScale.
        setScale(0.5f);

        // The slim region is centered on point 33 and bounded by points 36 and 45. All three are
        // normalized without flipping y, matching the eye centers.
        PointF nosePt = points[33];

        PointF mouseLeft = points[36];
        PointF mouseRight = points[45];

        PointF mouseLeftNorm = normalizePoint(mouseLeft, true);
        PointF mouseRightNorm = normalizePoint(mouseRight, true);
        PointF nosePtNorm = normalizePoint(nosePt, true);

        // The face radius is 1.3 times the distance between points 36 and 45, divided by the input
        // size chosen by orientation. For a 300-pixel span on a 720-wide input at orientation 1,
        // it is 300 * 1.3 / 720 ≈ 0.54.
        float noseRadius = scaledDistance(mouseLeft, mouseRight, 1.3f, faceTrackResult.getImageOrientation());
        setNewRadius(noseRadius);
        setFacePoint(mouseLeftNorm);
        setFacePoint2(mouseRightNorm);
        setNosePoint(nosePtNorm);
    }

    /**
     * These names must match the inline shader's uniforms. A uniform the GLSL compiler drops as
     * unused yields -1, and uploads to it are ignored.
     */
    @Override
    protected void initLocations() {

        super.initLocations();

        scaleLocation = GLES20.glGetUniformLocation(mGLProgId, "scale");
        radiusLocation = GLES20.glGetUniformLocation(mGLProgId, "radius");
        centerLocation = GLES20.glGetUniformLocation(mGLProgId, "center");
        newCenterLocation = GLES20.glGetUniformLocation(mGLProgId, "newcenter");
        aspectRatioLocation = GLES20.glGetUniformLocation(mGLProgId, "aspectRatio");
        newRadiusLocation = GLES20.glGetUniformLocation(mGLProgId, "newradius");
        facePointLocation = GLES20.glGetUniformLocation(mGLProgId, "facepoint");
        facePoint2Location = GLES20.glGetUniformLocation(mGLProgId, "facepoint2");
        nosePointLocation = GLES20.glGetUniformLocation(mGLProgId, "nosepoint");
    }
}
