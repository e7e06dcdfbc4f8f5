/*
 * Magnifies the camera frame around one tracked face landmark. On each matrix upload,
 * uploadMvpMatrix takes point 28 of the current face, passes it through normalizePoint and writes
 * it to the center uniform. The fragment shader then pulls sampling coordinates toward that point,
 * so the area around it looks enlarged.
 */
package com.evdedex.tracker.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class CenterBulgeFilter extends FaceTrackFilter {
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
            "\n" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * The shader works per axis in [-1,1] space relative to the center, where an offset d becomes
     * 0.5*d + 0.5*smoothstep(0.25,0.5,d)*d. For d=0.2 the smoothstep is 0, so the pixel samples at
     * 0.1 and that area is shown twice as large. For d=0.6 it is 1, so the pixel samples at 0.6
     * and is unchanged. The sign is kept apart and applied again, so both sides bulge alike.
     */
    private static final String FRAGMENT_SHADER = " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " \n" +
            " uniform highp vec2 center;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec2 normCoord = 2.0 * textureCoordinate - 1.0;\n" +
            "     highp vec2 normCenter = 2.0 * center - 1.0;\n" +
            "     \n" +
            "     normCoord -= normCenter;\n" +
            "     mediump vec2 s = sign(normCoord);\n" +
            "     normCoord = abs(normCoord);\n" +
            "     normCoord = 0.5 * normCoord + 0.5 * smoothstep(0.25, 0.5, normCoord) * normCoord;\n" +
            "     normCoord = s * normCoord;\n" +
            "     \n" +
            "     normCoord += normCenter;\n" +
            "        \n" +
            "     mediump vec2 textureCoordinateToUse = normCoord / 2.0 + 0.5;\n" +
            "     \n" +
            "     \n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n" +
            "     \n" +
            " }\n";

    private int centerHandle;

    public CenterBulgeFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        centerHandle = GLES20.glGetUniformLocation(mGLProgId, "center");
    }

    public void setCenter(PointF center) {
        setPoint(centerHandle, center);
    }

    @Override
    protected void uploadMvpMatrix(float[] mvpMatrix, FloatBuffer gLCubeBuffer, int coordsPerVertex, int vertexStride, FloatBuffer gLTextureBuffer, int texPerVertex) {
        super.uploadMvpMatrix(mvpMatrix, gLCubeBuffer, coordsPerVertex, vertexStride, gLTextureBuffer, texPerVertex);
        PointF[] points = getFacePoints();
        // Index 28 must exist in the face point array, or this throws
        // ArrayIndexOutOfBoundsException. The center is set again on every upload, so it follows
        // the face.
        PointF MN_POINT = points[28];
        MN_POINT = normalizePoint(MN_POINT, true);
        setCenter(MN_POINT);
    }
}
