package com.evdedex.tracker.utils;

import android.graphics.PointF;

/** Plane geometry for placing images over faces. */
public class FTMathUtils {

    public static float getDistance(PointF a, PointF b) {
        // hypot avoids the overflow and underflow of squaring the differences directly.
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The direction from b to a, in degrees. */
    public static float getAngleDegree(PointF a, PointF b) {
        // Result lies in (-180, 180]; a right of b gives 0, a below b (larger y) gives 90.
        return (float) Math.toDegrees(Math.atan2(a.y - b.y, a.x - b.x));
    }

    /** The clockwise turn in degrees that brings a frame of the given orientation upright. */
    public static int getRotationFaceUpToOrientationByDegree(int orientation) {
        // 90 gives 270, 270 gives 90, while 0 and 360 both give 0.
        return (360 - orientation % 360) % 360;
    }

    /** A clockwise turn by 0, 90, 180 or 270 degrees of points in a width x height frame. */
    public static RotateResult createRotation(int degrees, int width, int height) {
        return new RotateResult(degrees, width, height);
    }

    public static class RotateResult {
        private final int degrees;
        private final int width;
        private final int height;

        RotateResult(int degrees, int width, int height) {
            this.degrees = degrees;
            this.width = width;
            this.height = height;
        }

        public PointF rotate(PointF point) {
            // 90 and 270 swap the frame's sides; any other degree value leaves the point
            // unchanged.
            switch (degrees) {
                case 90:
                    return new PointF(height - point.y, point.x);
                case 180:
                    return new PointF(width - point.x, height - point.y);
                case 270:
                    return new PointF(point.y, width - point.x);
                default:
                    return new PointF(point.x, point.y);
            }
        }
    }
}
