package com.evdedex.tracker.gles;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Drawing helpers for quads over the frame: buffers, blending and the turn from frame pixels to GL
 * coordinates.
 */
public class Graphics {
    /** The corners of a quad in triangle-strip order. */
    public static final byte[] index = {0, 1, 2, 3};
    /** Full white, fully opaque: the texture's own colours. */
    public static final ColorData colorData = new ColorData(1f, 1f, 1f, 1f);

    public enum BlendMode {
        /** Source over destination by the source's alpha. */
        ALPHA
    }

    public static class ColorData {
        private final float r;
        private final float g;
        private final float b;
        private final float a;

        public ColorData(float r, float g, float b, float a) {
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }

        public float getR() {
            return r;
        }

        public float getG() {
            return g;
        }

        public float getB() {
            return b;
        }

        public float getA() {
            return a;
        }
    }

    public static FloatBuffer makeFloatBuffer(float[] values) {
        // A direct buffer in native byte order, as GL reads it outside the Java heap; position
        // goes back to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public static ByteBuffer makeByteBuffer(byte[] values) {
        // As for floats: direct, native order, read from the start.
        ByteBuffer buffer = ByteBuffer.allocateDirect(values.length).order(ByteOrder.nativeOrder());
        buffer.put(values).position(0);
        return buffer;
    }

    public static void setBlend(BlendMode mode) {
        // ALPHA is the only mode, so mode is not read. Blending stays on after this call.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /** The point at the given distance from the origin, in the direction of the angle in degrees. */
    public static PointF rotatePoint(float angle, float length, PointF origin) {
        // The angle is measured from +x; with y growing down, a positive angle turns clockwise. 90
        // degrees at length 10 from (0, 0) gives about (0, 10).
        double radians = Math.toRadians(angle);
        return new PointF((float) (origin.x + length * Math.cos(radians)),
                (float) (origin.y + length * Math.sin(radians)));
    }

    /** A point in pixels of a width x height frame, as GL coordinates from -1 to 1 (y up). */
    public static PointF translatScreenPoint(PointF point, int width, int height) {
        // Pixel rows grow down and GL y grows up. In 1280 x 720, (640, 180) becomes (0, 0.5).
        return new PointF(point.x / width * 2f - 1f, 1f - point.y / height * 2f);
    }
}
