/*
 * Draws textured sticker quads over the parent filter's output for each tracked face. onDrawFrame
 * runs the parent draw, then draws every sticker on every face when a sticker manager is set, its
 * sticker list is non-null and the parent reports a face. drawSticker picks vertices by type: type
 * 1 follows face landmarks and turns with the cheek line, while other types cover the whole screen
 * in a corner order set by image orientation. drawQuad blends the sticker texture using its own
 * program, which onInit builds before the parent init.
 */
package com.evdedex.tracker.effect;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.evdedex.filter.utils.OpenGlUtils;
import com.evdedex.filter.utils.Rotation;
import com.evdedex.filter.utils.TextureRotationUtil;
import com.evdedex.sticker.FacePoints;
import com.evdedex.tracker.bean.AGTrackResult;
import com.evdedex.tracker.bean.FacePoint;
import com.evdedex.tracker.bean.Sticker;
import com.evdedex.tracker.bean.result_68_t;
import com.evdedex.tracker.common.Config;
import com.evdedex.tracker.face.IStickerMgr;
import com.evdedex.tracker.gles.Graphics;
import com.evdedex.tracker.utils.FTMathUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.List;

public class StickerBlendFilter extends FaceTrackFilter {
    private static final String TAG = "com.evdedex.tracker.a.n";
    private int programId;
    private int positionHandle;
    private int uvHandle;
    private int textureHandle;
    private int colorHandle;

    private void setAttribsEnabled(boolean enable) {
        if (enable) {
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glEnableVertexAttribArray(uvHandle);
        } else {
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(uvHandle);
        }
    }

    /**
     * Returns the whole clip-space rectangle from -1 to 1; only the corner order depends on
     * direction, which turns how the fixed texture coordinates land on screen. Directions 0, 1 and
     * 2 have their own order, and any other value, such as 3, falls through to the default order
     * below.
     */
    private float[] makeFullScreenVertices(Sticker sticker, PointF[] points, int direction, int screenWidth, int screenHeight, boolean front) {
        Log.e("imageOrientation", direction + "");

        float[] vertexCoords = null;
        switch (direction) {
            case 0:
                vertexCoords = new float[]{
                        -1f, -1f, 0f,
                        -1f, 1f, 0f,
                        1f, -1f, 0f,
                        1f, 1f, 0f
                };
                break;
            case 1:
                vertexCoords = new float[]{
                        -1f, 1f, 0f,
                        1f, 1f, 0f,
                        -1f, -1f, 0f,
                        1f, -1f, 0f
                };
                break;
            case 2:
                vertexCoords = new float[]{
                        1f, 1f, 0f,
                        1f, -1f, 0f,
                        -1f, 1f, 0f,
                        -1f, -1f, 0f
                };
                break;

        }
        if (vertexCoords == null) {
            vertexCoords = new float[]{
                    1f, -1f, 0f,
                    -1f, -1f, 0f,
                    1f, 1f, 0f,
                    -1f, 1f, 0f
            };
        }

        return vertexCoords;
    }




    /**
     * Builds a rectangle with the sticker frame's proportions, sized by the cheek distance, placed
     * near the lip point and turned by the cheek angle, and returns its corners in screen
     * coordinates. The three anchor indices come from the sticker and the mouth indices from
     * FacePoints entry 2; each must be within points.
     */
    private float[] computeStickerVertices(Sticker sticker, PointF[] points, int direction, int screenWidth, int screenHeight, boolean isFrontCamera) {
        PointF leftCheek = points[sticker.getLeftPoint()];
        PointF rightCheek = points[sticker.getRightPoint()];
        PointF lip = points[sticker.getCenterPoint()];

        // offsets of the sticker are scaled by the mouth width
        FacePoint facePoint = FacePoints.getFacePoint(2);
        int mounthLeft = facePoint.getLeftPoint();
        int mounthRight = facePoint.getRightPoint();
        PointF leftPoint = points[mounthLeft];
        PointF rightPoint = points[mounthRight];

        float mouthWidth = FTMathUtils.getDistance(rightPoint, leftPoint);
        float xOffset = sticker.getXOffset(mouthWidth);
        float yOffset = sticker.getYOffset(mouthWidth);
        float widthOffset = sticker.getWidthXOffset(mouthWidth);
        int frameWidth = sticker.getFrameWidth();
        int frameHeight = sticker.getFrameHeight();
        float cheekAngle = FTMathUtils.getAngleDegree(rightCheek, leftCheek);

        float paintWidth = FTMathUtils.getDistance(rightCheek, leftCheek) + widthOffset;
        // The height keeps the frame's aspect ratio: a 200x100 frame with paintWidth 300 gives
        // paintHeight 150.
        float paintHeight = frameHeight * (paintWidth / frameWidth);

        int yFlag = -1;
        int xFlag = -1;
        // Front camera with direction 1, or back camera with direction 3, gives xFlag 1 and yFlag
        // -1; every other case gives xFlag -1 and yFlag 1. The flags set which way the offsets
        // move along the image axes.
        if (isFrontCamera && direction == 1
                || direction == 3 && !isFrontCamera) {
            xFlag = 1;
        } else {
            xFlag = -1;
            yFlag = 1;
        }

        PointF centerPoint = new PointF(lip.x, lip.y);
        // The y offset is applied to x here, and the x offset to y below. This matches the
        // corners, where x spans the sticker's height and y its width.
        centerPoint.x += yFlag * yOffset;

        // Only the size of the x shift is kept: length equals |yOffset|, and it goes to
        // Graphics.rotatePoint around lip at the cheek angle, or at the cheek angle minus 180 when
        // yOffset is positive. For yOffset 10 this passes length 10 and cheekAngle-180; for -10 it
        // passes length 10 and cheekAngle.
        float rotateAngle = cheekAngle;
        if (yOffset > 0) {
            rotateAngle = rotateAngle - 180;
        }
        float length = FTMathUtils.getDistance(centerPoint, lip);
        centerPoint = Graphics.rotatePoint(rotateAngle, length, lip);

        centerPoint.y += xFlag * xOffset;

        // These are halved because each corner sits half a size away from centerPoint on either
        // side.
        paintWidth = paintWidth / 2;
        paintHeight = paintHeight / 2;

        PointF fourPoints[] = new PointF[4];
        fourPoints[0] = new PointF((centerPoint.x - paintHeight), centerPoint.y + paintWidth);
        fourPoints[1] = new PointF((centerPoint.x - paintHeight), centerPoint.y - paintWidth);
        fourPoints[2] = new PointF((centerPoint.x + paintHeight), centerPoint.y + paintWidth);
        fourPoints[3] = new PointF((centerPoint.x + paintHeight), centerPoint.y - paintWidth);

        PointF ret[] = new PointF[4];
        float angle = 0;
        float len = 0;
        // Each corner is turned about centerPoint by cheekAngle: its own angle from the center
        // plus cheekAngle, at its unchanged distance, goes to Graphics.rotatePoint.
        for (int i = 0; i < 4; i++) {
            angle = FTMathUtils.getAngleDegree(fourPoints[i], centerPoint);
            angle += cheekAngle;
            len = FTMathUtils.getDistance(fourPoints[i], centerPoint);
            PointF pp = Graphics.rotatePoint(angle, len, centerPoint);
            ret[i] = pp;
        }

        PointF oth1 = Graphics.translatScreenPoint(ret[0], screenWidth, screenHeight);
        PointF oth2 = Graphics.translatScreenPoint(ret[1], screenWidth, screenHeight);
        PointF oth3 = Graphics.translatScreenPoint(ret[2], screenWidth, screenHeight);
        PointF oth4 = Graphics.translatScreenPoint(ret[3], screenWidth, screenHeight);

        // The order 0, 2, 1, 3 lists the corners as (-h,+w), (+h,+w), (-h,-w), (+h,-w) relative to
        // the center before rotation.
        return new float[]{
                oth1.x, oth1.y, 0f,
                oth3.x, oth3.y, 0f,
                oth2.x, oth2.y, 0f,
                oth4.x, oth4.y, 0f
        };
    }

    private void initProgram() {
        // The fragment shader multiplies the texture sample by u_Color, so the colour given to
        // drawQuad tints the sticker and scales its alpha.
        programId = OpenGlUtils.loadProgram("attribute vec4 a_Position;" +
                "attribute vec2 a_UV;" +
                "varying vec2 v_UV;" +
                "void main()" +
                "{" +
                "\tgl_Position = a_Position;" +
                "\tv_UV = a_UV;" +
                "}", "precision mediump float;" +
                "varying vec2 v_UV;" +
                "uniform sampler2D u_Texture;" +
                "uniform vec4 u_Color;" +
                "void main()" +
                "{" +
                "\tgl_FragColor = texture2D(u_Texture,v_UV) * u_Color;" +
                "}");
        positionHandle = GLES20.glGetAttribLocation(programId, "a_Position");
        uvHandle = GLES20.glGetAttribLocation(programId, "a_UV");

        textureHandle = GLES20.glGetUniformLocation(programId, "u_Textuer");
        colorHandle = GLES20.glGetUniformLocation(programId, "u_Color");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteProgram(programId);
    }

    @Override
    public int onDrawFrame(int textureID, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        int result = super.onDrawFrame(textureID, cubeBuffer, textureBuffer);

        // The field is read once into a local, so the null check and the later use see the same
        // manager.
        IStickerMgr mgr = stickerManager;
        if (mgr == null) {
            if (Config.isDebug) {
                Log.i(TAG, "can not sticker mgr");
            }

            return result;

        }

        // Every early return still hands back the parent's result, so the frame passes on without
        // stickers.
        List<Sticker> stickers = mgr.loadCurrentStickersTexture();
        if (stickers == null) {
            if (Config.isDebug) {
                Log.d(TAG, "can not get the stickers");
            }

            return result;
        }

        // This calls the parent's check directly; this class's own isFaceLost override always
        // returns false and plays no part here.
        if (super.isFaceLost()) {
            return result;
        } else {
            long startTime = System.currentTimeMillis();
            drawStickers(faceTrackResult, stickers, mIntputWidth, mIntputHeight);
            if (Config.isDebug) {
                Log.i(TAG, "draw sticker cost:" + (System.currentTimeMillis() - startTime));
            }

            return result;
        }
    }

    private IStickerMgr stickerManager;

    @Override
    public boolean isFaceLost() {
        return false;
    }

    public void setStickerManager(IStickerMgr stickerMgr) {
        stickerManager = stickerMgr;
    }

    @Override
    protected void onInit() {
        initProgram();
        super.onInit();
    }

    private void drawStickers(AGTrackResult result, List<Sticker> stickers, int width, int height) {
        int imageOrientation = result.getImageOrientation();
        boolean fromCamera = result.getIsFrontCamera();

        // Every sticker is drawn for every face, using the orientation and camera facing of the
        // whole track result.
        for (result_68_t faceTrackArr : result.getFaceTrackArrs()) {
            PointF[] facePoints = faceTrackArr.getPointsArray();
            for (Sticker sticker : stickers) {
                drawSticker(sticker, facePoints, imageOrientation, fromCamera, width, height);
            }
        }
    }

    private void drawSticker(Sticker sticker, PointF[] points, int orientation, boolean fromCamera, int width, int height) {
        int textureId = sticker.getCurrentTexture();
        // -1 means the sticker has no current texture. Ids that GL does not report as textures are
        // skipped with a log line.
        if (textureId == -1) {
            return;
        } else {
            if (!GLES20.glIsTexture(textureId)) {
                Log.d("tracker", "name:" + sticker.getFrameFolder() + ",textureID is invalid,value:" + textureId);
                return;
            }

            float[] vertices = null;
            // Type 1 is landmark-anchored; type 2 and all other types end in
            // makeFullScreenVertices.
            if (sticker.getType() == 1) {
                vertices = computeStickerVertices(sticker, points, orientation, width, height, fromCamera);
            } else if (sticker.getType() == 2) {
                vertices = computeFallbackVertices(sticker, points, orientation, width, height, fromCamera);
            } else {
                vertices = makeFullScreenVertices(sticker, points, orientation, width, height, fromCamera);
            }

            // The texture coordinates always use the 270-degree rotation, with the front-camera
            // flag passed as the second argument.
            float[] tex = TextureRotationUtil.getRotation(Rotation.ROTATION_270, fromCamera, false);
            drawQuad(vertices, tex, Graphics.index, Graphics.colorData, textureId, Graphics.BlendMode.ALPHA);
        }
    }

    private float[] computeFallbackVertices(Sticker sticker, PointF[] points, int direction, int screenWidth, int screenHeight, boolean front) {
        return makeFullScreenVertices(sticker, points, direction, screenWidth, screenHeight, front);
    }

    private void drawQuad(float[] vertexCoords, float[] textureCoords, byte[] indices, Graphics.ColorData colorData, int textureId, Graphics.BlendMode blendMode) {
        GLES20.glUseProgram(programId);
        setAttribsEnabled(true);
        // 2884 is GL_CULL_FACE. Turning it off draws the quad whatever its winding, which changes
        // with the corner orders above.
        GLES20.glDisable(2884);
        FloatBuffer uvBuffer = Graphics.makeFloatBuffer(textureCoords);
        ByteBuffer indexBuffer = Graphics.makeByteBuffer(indices);
        FloatBuffer vertexBuffer = Graphics.makeFloatBuffer(vertexCoords);
        Graphics.setBlend(blendMode);

        // The sticker is bound as GL_TEXTURE_2D (3553) on texture unit GL_TEXTURE0 (33984).
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, textureId);
        GLES20.glUniform1i(textureHandle, 0);

        GLES20.glVertexAttribPointer(uvHandle, 2, 5126, false, 0, uvBuffer);
        GLES20.glUniform4f(colorHandle, colorData.getR(), colorData.getG(), colorData.getB(), colorData.getA());
        // Three floats per vertex, matching the x, y, 0 layout of every vertex array above.
        GLES20.glVertexAttribPointer(positionHandle, 3, 5126, false, 0, vertexBuffer);
        // Mode 5 is GL_TRIANGLE_STRIP with unsigned byte (5121) indices. Afterwards the attributes
        // are disabled and 3042, GL_BLEND, is switched off, so blending does not stay on for later
        // draws.
        GLES20.glDrawElements(5, indices.length, 5121, indexBuffer);
        setAttribsEnabled(false);
        GLES20.glDisable(3042);
    }

    @Override
    public String toString() {
        return "StickerBlendFilter";
    }
}
