/*
 * Draws a pill shape: a rectangle whose left and right ends are semicircles as tall as the bounds,
 * filled and outlined when the stroke width is positive. setBounds rebuilds the single Path from
 * the new bounds, and draw paints that path with the fill paint first and then the stroke paint.
 */
package com.meetme.util.android.drawables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ArcDrawable extends Drawable {
    private int fillColor = Color.BLACK;
    private int strokeColor = Color.BLACK;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth = 0;
    private Path path = new Path();

    public ArcDrawable(int fillColor, int strokeColor, float strokeWidth) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        fillPaint.setColor(this.fillColor);

        strokePaint.setColor(this.strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn onto a canvas with zero width or height.
        if (canvas.getWidth() != 0 && canvas.getHeight() != 0) {
            canvas.drawPath(path, fillPaint);
            if (strokeWidth > 0) {
                canvas.drawPath(path, strokePaint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillColor = Color.argb(alpha, Color.red(fillColor), Color.green(fillColor),
                Color.blue(fillColor));
    }

    @Override
    public void setColorFilter(ColorFilter cf) { }

    @Override
    public int getOpacity() {
        return android.graphics.PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // The end diameter is the bounds height less the stroke width, so half the stroke fits
        // inside on each side, and sizeH is the end radius; e.g. height 40 and stroke 4 give
        // diameter 36 and radius 18.
        float sizeV = (bottom - top);
        sizeV -= strokeWidth;
        float sizeH = sizeV / 2.0f;
        RectF arcRect = new RectF(left + sizeH + strokeWidth / 2, top + strokeWidth / 2,
                right - sizeH - strokeWidth / 2, bottom - strokeWidth / 2);

        // Each end circle is centred on one vertical edge of arcRect, so arcRect spans between the
        // two semicircle centres.
        RectF leftArc = new RectF(arcRect.left - sizeH, arcRect.top, arcRect.left + sizeH, arcRect.bottom);
        RectF rightArc = new RectF(arcRect.right - sizeH, arcRect.top, arcRect.right + sizeH, arcRect.bottom);

        path.reset();

        // The outline starts at the top of the left circle and sweeps 180 degrees
        // counter-clockwise through its leftmost point to its bottom. It then runs to the bottom
        // of the right circle and sweeps back up to its top, and close() adds the top edge.
        path.moveTo(leftArc.centerX(), leftArc.top);
        path.arcTo(leftArc, 270, -180);
        path.lineTo(rightArc.centerX(), rightArc.bottom);
        path.arcTo(rightArc, 90, -180);
        path.close();
    }
}
