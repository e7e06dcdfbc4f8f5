package com.evdedex.tracker.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

/** An image to blend over the frame and where: a rectangle in fractions of the frame. */
public class BlendImage {
    public final Bitmap bitmap;
    /**
     * Fractions of the frame: a left of 0.5 starts at the frame's middle.
     */
    public final RectF rect;

    public BlendImage(Bitmap bitmap, RectF rect) {
        this.bitmap = bitmap;
        this.rect = rect;
    }
}
