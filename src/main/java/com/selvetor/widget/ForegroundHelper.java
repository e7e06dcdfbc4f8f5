/*
 * Works only when a host view drives it. The host calls initAttributes while it is being built,
 * refreshDrawableState and jumpDrawableToCurrentState when its state changes, invalidateBounds or
 * setBoundsInvalid(true) when its size changes, drawForeground while drawing, and onTouchHotspot
 * with its touch events. isForegroundDrawable lets the host recognise its own drawable. Bounds are
 * cached in drawBounds and recomputed only on the first draw after boundsDirty is set.
 * setForeground manages the drawable callback and the host's will-not-draw flag.
 */
package com.selvetor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a foreground drawable on top of a host view.
 */
public class ForegroundHelper {

    private Drawable foreground;
    /**
     * selfBounds holds the container area and drawBounds the area placed by gravity. Both are
     * reused on every recompute, so drawing allocates no Rect.
     */
    private final Rect selfBounds = new Rect();
    private final Rect drawBounds = new Rect();
    /**
     * FILL stretches the drawable over the whole container; initAttributes or setGravity may
     * change it.
     */
    private int gravity = Gravity.FILL;
    /**
     * When true, the container is the whole view, padding included; when false, it is only the
     * padded content area.
     */
    protected boolean insidePadding = true;
    /**
     * Starts false, so bounds are computed only after invalidateBounds or setBoundsInvalid(true).
     * Until then the drawable draws with whatever bounds it already had.
     */
    boolean boundsDirty = false;
    private final View view;

    public ForegroundHelper(View view) {
        this.view = view;
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundWidget, defStyle, 0);

        // The current gravity is the fallback, and this value skips the START and TOP defaulting
        // that setGravity applies.
        gravity = a.getInt(R.styleable.ForegroundWidget_fvdForegroundGravity, gravity);

        Drawable d = a.getDrawable(R.styleable.ForegroundWidget_fvdForeground);
        // setForeground runs only for a non-null drawable, so a missing attribute leaves the
        // host's will-not-draw flag untouched.
        if (d != null) {
            setForeground(d);
        }

        insidePadding = a.getBoolean(R.styleable.ForegroundWidget_fvdForegroundInsidePadding, true);

        a.recycle();
    }

    public boolean isForegroundDrawable(Drawable who) {
        // This is an identity check, so only the exact instance that was set matches. Passing null
        // returns true when no foreground is set.
        return who == foreground;
    }

    public int getGravity() {
        return gravity;
    }

    public void jumpDrawableToCurrentState() {
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    public void invalidateBounds() {
        boundsDirty = true;
    }

    /**
     * Returns the drawable used as the foreground of the host view.
     *
     * @return A Drawable or null if no foreground was set.
     */
    public Drawable getForeground() {
        return foreground;
    }

    /**
     * Describes how the foreground is positioned.
     *
     * @param gravity See {@link Gravity}
     */
    public void setGravity(int gravity) {
        // The comparison uses the value as passed in, before the START and TOP defaults are added.
        if (this.gravity != gravity) {
            // Example: Gravity.CENTER_HORIZONTAL has horizontal bits but no vertical ones, so TOP
            // is added to it; 0 becomes START | TOP.
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.gravity = gravity;

            if (this.gravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            // Only a layout is requested. boundsDirty is not set here, so the drawable is placed
            // by the new gravity on the first draw after the bounds are marked invalid.
            view.requestLayout();
        }
    }

    public void refreshDrawableState() {
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(view.getDrawableState());
        }
    }

    /**
     * Supply a Drawable that is to be rendered on top of the host view.
     *
     * @param drawable The Drawable to be drawn on top of the view, or null to remove it.
     */
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again does nothing.
        if (foreground != drawable) {
            if (foreground != null) {
                // Detaching the old drawable and unscheduling it stops it from invalidating or
                // animating the host once it has been replaced.
                foreground.setCallback(null);
                view.unscheduleDrawable(foreground);
            }

            foreground = drawable;

            if (drawable != null) {
                // Clearing the will-not-draw flag makes the host run its draw pass, which is where
                // drawForeground gets called.
                view.setWillNotDraw(false);
                drawable.setCallback(view);
                if (drawable.isStateful()) {
                    // A stateful drawable takes the host's current state, such as pressed, at once
                    // instead of waiting for the next state change.
                    drawable.setState(view.getDrawableState());
                }

                if (gravity == Gravity.FILL) {
                    final Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                view.setWillNotDraw(true);
            }

            view.requestLayout();
            view.invalidate();
        }
    }

    public void setBoundsInvalid(boolean b) {
        // false is ignored: this method can only mark the bounds dirty, never clear them.
        if (b)
            boundsDirty = true;
    }

    public void drawForeground(Canvas canvas) {
        if (foreground != null) {
            final Drawable foreground = this.foreground;
            if (boundsDirty) {
                boundsDirty = false;
                final Rect selfBounds = this.selfBounds;
                final Rect drawBounds = this.drawBounds;

                // The size comes from the host's layout edges, so it is 0 by 0 before the first
                // layout.
                final int w = view.getRight() - view.getLeft();
                final int h = view.getBottom() - view.getTop();

                // allowing the subclass to specify foreground inside padding, if necessary
                if (insidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(view.getPaddingLeft(), view.getPaddingTop(), w - view.getPaddingRight(), h - view.getPaddingBottom());
                }

                // Example: a 200 by 100 host with padding of 10 on every side and insidePadding
                // false gives selfBounds (10,10,190,90). FILL then makes drawBounds equal that
                // rect, while CENTER with a 40 by 40 intrinsic drawable gives (80,30,120,70).
                Gravity.apply(gravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, drawBounds);
                foreground.setBounds(drawBounds);
            }

            // The drawable is drawn on every call while a foreground exists; the cached bounds are
            // reused when they are not dirty.
            foreground.draw(canvas);
        }
    }

    @TargetApi(21)
    public void onTouchHotspot(MotionEvent ev) {
        // setHotspot exists from API 21 on, so older devices skip it. Only ACTION_DOWN moves the
        // hotspot, for example the point a ripple starts from.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && foreground != null) {
                foreground.setHotspot(ev.getX(), ev.getY());
            }
        }
    }

}
