package com.meetme.util.android.drawables;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * A filled pill (fully rounded ends) with an optional outline, behind badge counts.
 */
public class BadgeBackgroundDrawable extends GradientDrawable {

    public BadgeBackgroundDrawable(int fillColor, int strokeColor, float strokeWidth) {
        setShape(RECTANGLE);
        setColor(fillColor);
        if (strokeWidth > 0) {
            // The stroke is rounded to whole pixels; a zero or negative width leaves no outline.
            setStroke(Math.round(strokeWidth), strokeColor);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Half the height fully rounds both ends at any size; for example, 24px high gives a 12px
        // radius.
        setCornerRadius(bounds.height() / 2f);
    }
}
