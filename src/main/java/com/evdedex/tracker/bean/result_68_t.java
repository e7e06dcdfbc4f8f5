package com.evdedex.tracker.bean;

import android.graphics.PointF;

/**
 * The 68 landmark points of one tracked face, in frame pixels.
 */
public class result_68_t {
    private final cv_pointf_t[] points;

    public result_68_t(cv_pointf_t[] points) {
        this.points = points;
    }

    /**
     * Returns the array itself, not a copy, so writing to it changes this face.
     */
    public PointF[] getPointsArray() {
        return points;
    }
}
