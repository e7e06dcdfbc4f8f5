/*
 * A ViewPager that draws a foreground drawable through a ForegroundHelper, sizes its height to its
 * tallest page when the height is not fixed, ignores touches while disabled, and reports window
 * attach and detach to registered listeners. Both constructors create the helper in
 * initForeground. The drawing, drawable-state, layout, size and touch overrides forward to the
 * helper after the base behavior. Every forwarder checks for null, so calls made before the helper
 * exists are dropped.
 */
package io.wondrous.sns.util.fragments.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvetor.widget.ForegroundHelper;

import java.util.ArrayList;
import java.util.List;

public class TabsViewPager extends ViewPager {

    /**
     * These listeners are told after the view is attached to or detached from a window; each one
     * is called with this pager, in list order.
     */
    private List<WindowAttachListener> attachListeners = new ArrayList<>();

    public interface WindowAttachListener {
        void onViewAttachedToWindow(View v);
        void onViewDetachedFromWindow(View v);
    }

    public TabsViewPager(Context context) {
        super(context);
        initForeground(context, null, 0);
    }

    public TabsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initForeground(context, attrs, 0);
    }

    private ForegroundHelper foregroundHelper;

    private void initForeground(Context context, AttributeSet attrs, int defStyle) {
        // The null check makes a second call a no-op, so the helper and its attributes are set up
        // only once.
        if (foregroundHelper == null) {
            foregroundHelper = new ForegroundHelper(this);
            foregroundHelper.initAttributes(context, attrs, defStyle);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (foregroundHelper != null) {
            // Have to compensate for scrollX so that the foreground stays in the
            // right spot
            int saveCount = canvas.save();
            // For example, on the second page of a 1000 px wide pager scrollX is 1000; shifting
            // the canvas by 1000 puts the foreground over the visible page rather than the first
            // one. Restoring to saveCount undoes the shift for later drawing.
            canvas.translate(getScrollX(), 0);
            foregroundHelper.drawForeground(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (foregroundHelper != null) {
            foregroundHelper.refreshDrawableState();
        }
    }

    @Override
    public Drawable getForeground() {
        if (foregroundHelper != null) {
            return foregroundHelper.getForeground();
        } else {
            return super.getForeground();
        }
    }

    @Override
    public int getForegroundGravity() {
        if (foregroundHelper != null) {
            return foregroundHelper.getGravity();
        } else {
            // Without a helper, no gravity is reported.
            return Gravity.NO_GRAVITY;
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        if (foregroundHelper != null) {
            foregroundHelper.jumpDrawableToCurrentState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        for (WindowAttachListener listener : attachListeners) {
            listener.onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        for (WindowAttachListener listener : attachListeners) {
            listener.onViewDetachedFromWindow(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A disabled pager never intercepts, so it never takes the gesture away from its children.
        if (!isEnabled()) {
            return false;
        }

        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException exc) {
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (foregroundHelper != null) {
            // The helper is told whether the layout changed, so it can recompute the foreground
            // bounds.
            foregroundHelper.setBoundsInvalid(changed);
        }
    }

    @Override
    protected void onMeasure(int intWidthMeasureSpec, int intHeightMeasureSpec) {
        int mode = MeasureSpec.getMode(intHeightMeasureSpec);
        // Only an UNSPECIFIED or AT_MOST height is replaced; an EXACTLY height goes to the base
        // measure unchanged.
        if ((mode == MeasureSpec.UNSPECIFIED) || (mode == MeasureSpec.AT_MOST)) {
            super.onMeasure(intWidthMeasureSpec, intHeightMeasureSpec);
            int intHeightMaximum = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                int intWidthChildMeasureSpec = intWidthMeasureSpec;
                // Each child is measured with the pager's width spec and an unconstrained height,
                // so its measured height is its natural height.
                int intHeightChildMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                view.measure(intWidthChildMeasureSpec, intHeightChildMeasureSpec);
                int intHeightView = view.getMeasuredHeight();
                intHeightMaximum = (intHeightMaximum > intHeightView) ? intHeightMaximum : intHeightView;
            }
            // The tallest child fixes the height: pages of 200 px and 320 px give EXACTLY 320,
            // which the final super.onMeasure applies. With no children the height becomes EXACTLY
            // 0.
            intHeightMeasureSpec = MeasureSpec.makeMeasureSpec(intHeightMaximum, MeasureSpec.EXACTLY);
        }
        super.onMeasure(intWidthMeasureSpec, intHeightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (foregroundHelper != null) {
            foregroundHelper.invalidateBounds();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (foregroundHelper != null) {
            // The helper sees each event before the enabled check, so it receives events even
            // while the pager is disabled.
            foregroundHelper.onTouchHotspot(event);
        }

        if (!isEnabled()) {
            return false;
        }

        try {
            // As in onInterceptTouchEvent, an IllegalArgumentException is swallowed and the event
            // is reported as unhandled.
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException exc) {
            return false;
        }
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (foregroundHelper != null) {
            foregroundHelper.setForeground(drawable);
        }
    }

    @Override
    public void setForegroundGravity(int gravity) {
        if (foregroundHelper != null) {
            foregroundHelper.setGravity(gravity);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // The helper's foreground drawable is also accepted, so its invalidations redraw this
        // view.
        return super.verifyDrawable(who)
                || ((foregroundHelper != null) && foregroundHelper.isForegroundDrawable(who));
    }
}
