/*
 * An image span that draws a resource drawable centered vertically on the text line instead of
 * sitting on the baseline. The drawable is held through a weak reference, so getSize and draw
 * usually share one instance and reload it from the resource only after it has been collected.
 * getSize reports the drawable's width and copies the paint's font metrics, so the span keeps the
 * text's line height.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class DrawableImageSpan extends ImageSpan {

    private WeakReference<Drawable> cachedDrawable;

    public DrawableImageSpan(Context ctx, int resId) {
        super(ctx, resId);
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        // The drawable is reloaded when it was never loaded or has been garbage-collected, and the
        // new instance is cached again.
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        final Drawable d = b;
        final int drawableHeight = d.getIntrinsicHeight();
        final int ascent = paint.getFontMetricsInt().ascent;
        final int descent = paint.getFontMetricsInt().descent;

        // First the drawable's bottom is aligned to the line bottom, then it is shifted by half of
        // height minus descent plus ascent. For example, height 40, ascent -30 and descent 8 give
        // (40 - 8 - 30) / 2 = 1 pixel.
        canvas.translate(x, (bottom - d.getBounds().bottom) + (drawableHeight - descent + ascent) / 2);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            // Copying the paint's metrics keeps the line height that of the text, so a taller
            // drawable does not push lines apart.
            fm.bottom = fmPaint.bottom;
        }

        // The advance width is the right edge of the drawable's bounds.
        return rect.right;
    }
}
