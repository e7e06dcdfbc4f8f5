/*
 * A ViewPager whose touch paging can be turned off. canSwipe comes from the canSwipe layout
 * attribute (true by default) or from setCanSwipe. While it is false, both touch callbacks return
 * false without calling the pager, so the events go on to other views. canScroll also reports any
 * non-swipeable DisableableViewPager it checks as unable to scroll.
 */
package com.selvetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Disableable {@link ViewPager}
 */
public class DisableableViewPager extends ViewPager {

    /**
     * The flag is read on every touch event, so setCanSwipe takes effect from the next event.
     */
    private boolean canSwipe = true;

    public DisableableViewPager(Context context) {
        this(context, null);
    }

    public DisableableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray theme = getContext().obtainStyledAttributes(attrs, R.styleable.DisableableViewPager);
        canSwipe = theme.getBoolean(R.styleable.DisableableViewPager_canSwipe, true);
        theme.recycle();
    }

    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // This covers this pager as well as nested ones reached by the superclass's recursive
        // child check: a pager with swiping off reports that it cannot scroll in any direction.
        if (view instanceof DisableableViewPager && !((DisableableViewPager) view).getCanSwipe()) {
            return false;
        }
        return super.canScroll(view, checkV, dx, x, y);
    }

    public boolean getCanSwipe() {
        return canSwipe;
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // an IllegalArgumentException from the pager counts as not intercepted
            return (canSwipe && super.onInterceptTouchEvent(ev));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // an IllegalArgumentException from the pager counts as not handled
            return (canSwipe && super.onTouchEvent(ev));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
