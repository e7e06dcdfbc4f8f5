package com.meetme.util.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meetme.util.android.resources.StyleableRes;

/**
 * <p>
 * This view is ostensibly an {@link AppCompatTextView} displaying outline text.  It will draw
 * the text outline with the stroke color and then draw the fill color on top.
 * </p>
 * <p>
 *     It should operate just like a {@link AppCompatTextView} regardless of stroke thickness.
 * </p>
 * <p>
 *     There are two custom attributes provided
 *     <ul>
 *         <li>{@link StyleableRes#OutlineTextView_otv_strokeColor}</li>
 *         <li>{@link StyleableRes#OutlineTextView_otv_strokeThickness}</li>
 *     </ul>
 * </p>
 */
public class OutlineTextView extends AppCompatTextView {

    private int strokeColor = Color.BLACK;
    private int strokeThickness = 0;
    private boolean drawingOutline;

    public OutlineTextView(Context context) {
        this(context, null);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            Context context = getContext();
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.OutlineTextView);
            strokeColor = a.getColor(StyleableRes.OutlineTextView_otv_strokeColor, Color.BLACK);
            strokeThickness = a.getDimensionPixelOffset(StyleableRes.OutlineTextView_otv_strokeThickness, 0);
            a.recycle();
        }
    }

    @Override
    public void invalidate() {
        // Skip invalidation while the outline pass swaps the text color
        if (!drawingOutline) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline pass draws the stroke first, then the normal pass below fills the text on
        // top.
        if ( strokeThickness > 0) {
            drawingOutline = true;
            final ColorStateList fillColors = getTextColors();

            TextPaint p = getPaint();
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeJoin(Paint.Join.ROUND);
            setTextColor(strokeColor);
            p.setStrokeWidth(strokeThickness);

            // Let TextView handle most of the drawing
            super.onDraw(canvas);

            p.setStyle(Paint.Style.FILL);
            // Restores the original color list, including state colors, before the fill pass.
            setTextColor(fillColors);
            drawingOutline = false;
        }

        // Always call against super even if no outline was intended
        super.onDraw(canvas);
    }
}
