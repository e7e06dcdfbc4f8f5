/*
 * Enlarges one eye with an elliptical warp driven by face landmarks. On each matrix upload,
 * uploadMvpMatrix reads points 33, 27, 36 and 45 of the current face, normalizes them and derives
 * two radii with scaledDistance. It writes these, together with fixed values, to the shader
 * uniforms through the setters below. The fragment shader tests each pixel against an ellipse
 * aligned with the line through points 36 and 45. Inside the ellipse it samples closer to point
 * 33, which magnifies that region; pixels outside are copied unchanged.
 */
package com.evdedex.tracker.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class EyeEnlargeFilter2 extends FaceTrackFilter {
    private int aspectRatioLocation;
    private int scaleLocation;
    private int centerLocation;
    private int centerBottomLocation;
    private int rightPointLocation;
    private int leftPointLocation;
    private int radiusLocation;
    private int newRadiusLocation;

    public EyeEnlargeFilter2() {
        // The fragment shader splits the offset from center to the pixel into disX along the eye
        // line (leftpoint minus rightpoint) and the perpendicular disY. fRad = disX²/radius² +
        // disY²/newradius² reaches 1 on the ellipse edge. Inside, the offset is scaled by newR = 1
        // - ((R-d)/R)*(scale/sqrt(R))*(1-fRad), where R is the larger radius. Example: radius 0.1,
        // newradius 0.05, scale 0.3 and a pixel 0.05 along the eye line give fRad 0.25,
        // scale/sqrt(R) ≈ 0.949 and newR ≈ 0.644, so it samples at 64% of its offset.
        super("uniform mat4 uMVPMatrix;\n" +
                "\n" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = uMVPMatrix * position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", " varying highp vec2 textureCoordinate;\n" +
                " \n" +
                " uniform sampler2D inputImageTexture;\n" +
                " \n" +
                " uniform highp float aspectRatio;\n" +
                " uniform highp vec2 center;\n" +
                " uniform highp vec2 centerbottom;\n" +
                " uniform highp vec2 leftpoint;\n" +
                " uniform highp vec2 rightpoint;\n" +
                " uniform highp float radius;\n" +
                " uniform highp float newradius;\n" +
                " uniform highp float scale;\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "     highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + center.y - center.y * aspectRatio));\n" +
                "     highp float dist = distance(center, textureCoordinateToUse);\n" +
                "     highp float dist_new = distance(centerbottom, textureCoordinateToUse);\n" +
                "     textureCoordinateToUse = textureCoordinate;\n" +
                "     \n" +
                "     // 按照眼睛的平行线作为参考\n" +
                "     highp vec2 vecHorizon = normalize(vec2(leftpoint.x - rightpoint.x, leftpoint.y - rightpoint.y));\n" +
                "     highp vec2 vecCoordinate = normalize(center - textureCoordinate);\n" +
                "     highp float cosangleV = dot(vecHorizon,vecCoordinate);\n" +
                "     \n" +
                "     highp float disVecCoordinate = length(center - textureCoordinate);\n" +
                "     highp float disX = cosangleV*disVecCoordinate;\n" +
                "     highp float disY = sqrt(disVecCoordinate*disVecCoordinate - disX*disX);\n" +
                "     highp float fRad = disX*disX / (radius*radius) + disY*disY /(newradius*newradius);\n" +
                "\n" +
                "     if (fRad <= 1.0)\n" +
                "     {\n" +
                "         highp float tx = textureCoordinate.x - center.x;\n" +
                "         highp float ty = textureCoordinate.y - center.y;\n" +
                "         \n" +
                "         \n" +
                "         \n" +
                "         highp float newR = 1.0;\n" +
                "         if (radius > newradius)\n" +
                "         {\n" +
                "             highp float scalex = scale/sqrt(radius);\n" +
                "             newR = 1.0 - ((radius - disVecCoordinate) / radius) * scalex * (1.0 - fRad);\n" +
                "         }\n" +
                "         else\n" +
                "         {\n" +
                "             highp float scalex = scale/sqrt(newradius);\n" +
                "             newR = 1.0 - ((newradius - disVecCoordinate) / newradius) * scalex * (1.0 - fRad);\n" +
                "         }\n" +
                "         \n" +
                "         highp float newX = center.x + tx * newR;\n" +
                "         highp float newY = center.y + ty * newR;\n" +
                "         \n" +
                "         gl_FragColor = texture2D(inputImageTexture, vec2(newX, newY));\n" +
                "         return;\n" +
                "     }\n" +
                "\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate );\n" +
                " }\n");
    }

    private void setAspectRatio(final float newAspectRatio) {
        setFloat(aspectRatioLocation,newAspectRatio);
    }

    @Override
    protected void initLocations() {
        // The parent runs first so that mGLProgId is set before these lookups. Each name must
        // match a uniform in the fragment shader; otherwise the location is -1 and GL ignores
        // writes from the matching setter.
        super.initLocations();
        scaleLocation = GLES20.glGetUniformLocation(mGLProgId, "scale");
        radiusLocation = GLES20.glGetUniformLocation(mGLProgId, "radius");
        centerLocation = GLES20.glGetUniformLocation(mGLProgId, "center");
        centerBottomLocation = GLES20.glGetUniformLocation(mGLProgId, "centerbottom");
        aspectRatioLocation = GLES20.glGetUniformLocation(mGLProgId, "aspectRatio");
        newRadiusLocation = GLES20.glGetUniformLocation(mGLProgId, "newradius");
        leftPointLocation = GLES20.glGetUniformLocation(mGLProgId, "leftpoint");
        rightPointLocation = GLES20.glGetUniformLocation(mGLProgId, "rightpoint");
    }

    public void setScale(float scale) {
        setFloat(scaleLocation, scale);
    }

    public void setNewRadius(float newRadius) {
        setFloat(newRadiusLocation, newRadius);
    }

    public void setCenterBottom(PointF point) {
        setPoint(centerBottomLocation, point);
    }

    public void setLeftPoint(PointF leftPoint) {
        setPoint(leftPointLocation, leftPoint);
    }

    public void setRightPoint(PointF rightPoint) {
        setPoint(rightPointLocation, rightPoint);
    }

    @Override
    protected void uploadMvpMatrix(float[] mvpMatrix, FloatBuffer gLCubeBuffer, int coordsPerVertex, int vertexStride, FloatBuffer gLTextureBuffer, int texPerVertex) {
        super.uploadMvpMatrix(mvpMatrix, gLCubeBuffer, coordsPerVertex, vertexStride, gLTextureBuffer, texPerVertex);

        PointF[] facePoints = getFacePoints();
        // Point 33 is the warp center and point 27 its lower reference, while points 36 and 45
        // span the eye line. All four indices must exist in the array.
        PointF leftEyePoint = facePoints[33];
        PointF leftBottomEyePoint = facePoints[27];
        PointF rightEyePoint = facePoints[36];
        PointF leftPoint = facePoints[45];
        leftEyePoint = normalizePoint(leftEyePoint, true);
        leftBottomEyePoint = normalizePoint(leftBottomEyePoint, true);
        rightEyePoint = normalizePoint(rightEyePoint, true);
        leftPoint = normalizePoint(leftPoint, true);

        // The eye-line radius is scaledDistance of points 36 and 45 with factor 1.3, doubled when
        // uploaded. The perpendicular radius uses points 33 and 27 with factor 1.0. Both use the
        // orientation of the current track result.
        float radius = scaledDistance(rightEyePoint,leftPoint, 1.3f,faceTrackResult.getImageOrientation());
        float bottomRadius = scaledDistance(leftEyePoint,leftBottomEyePoint, 1.0f, faceTrackResult.getImageOrientation());
        setRadius(radius * 2);
        setCenter(leftEyePoint);
        setCenterBottom(leftBottomEyePoint);
        setAspectRatio(getAspectRatio());
        // Scale is fixed at 0.3, and the shader divides it by sqrt(R), so a smaller radius gets a
        // stronger pull for the same relative distance.
        setScale(0.3f);
        setNewRadius(bottomRadius);
        // Point 36 becomes leftpoint and point 45 rightpoint, so the eye-line vector runs from 45
        // toward 36. Only the squared projection is used, so swapping the two would give the same
        // fRad.
        setLeftPoint(rightEyePoint);
        setRightPoint(leftPoint);
    }

    public void setRadius(float radius) {
        setFloat(radiusLocation, radius);
    }

    public void setCenter(PointF center) {
        setPoint(centerLocation, center);
    }
}
