package com.evdedex.tracker.bean;

/**
 * Three landmark indexes that place a sticker: its centre and its left and right edges.
 */
public class FacePoint {
    /**
     * Each is an index into the 68 points of result_68_t, 0 to 67; nothing here checks the range.
     */
    private final int centerPoint;
    private final int leftPoint;
    private final int rightPoint;

    public FacePoint(int centerPoint, int leftPoint, int rightPoint) {
        this.centerPoint = centerPoint;
        this.leftPoint = leftPoint;
        this.rightPoint = rightPoint;
    }

    public int getCenterPoint() {
        return centerPoint;
    }

    public int getLeftPoint() {
        return leftPoint;
    }

    public int getRightPoint() {
        return rightPoint;
    }
}
