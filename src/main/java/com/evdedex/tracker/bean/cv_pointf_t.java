/*
 * Float 2D point that only adds a constructor to Android's PointF.
 */
package com.evdedex.tracker.bean;

import android.graphics.PointF;

public class cv_pointf_t extends PointF {
    public cv_pointf_t(float x, float y) { super(x, y); }
}
