/*
 * Extends the swipe-to-refresh container so that once a vertical drag passes the touch slop, the
 * gesture is left to the content and not intercepted for refresh until the pointer lifts or the
 * gesture is cancelled. Whether the content can still scroll up is checked on a descendant named
 * by an XML attribute, or else on the first child or the content view it provides. It also stops a
 * running refresh when the view is detached or hidden, and passes disallow-intercept requests
 * straight on to its parent.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meetme.util.android.resources.StyleableRes;


public class SnsSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * NO_ID means no descendant was configured, so canChildScrollUp falls back to the first child.
     */
    private int scrollingDescendantId = View.NO_ID;
    private final float touchSlop;
    /**
     * -1 marks that no down position has been recorded; getMotionEventY also returns -1 when the
     * pointer is not found.
     */
    private float initialDownY = -1f;
    private int activePointerId;
    private boolean hasDragged = false;

    public SnsSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SnsSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor sets touchSlop; the one-argument constructor delegates here so it
        // is always set.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.SnsSwipeRefreshLayout);
        // The -1 default leaves scrollingDescendantId at NO_ID unless the attribute names a real
        // id.
        int specifiedId = a.getResourceId(StyleableRes.SnsSwipeRefreshLayout_scrollingDescendant, -1);
        if (specifiedId != -1) {
            scrollingDescendantId = specifiedId;
        }
        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running refresh is stopped, and its disappearing children and animation cleared,
        // before the base class handles the detach.
        if (isRefreshing()) {
            setRefreshing(false);
            clearDisappearingChildren();
            clearAnimation();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // The first pointer on DOWN becomes the tracked pointer and its y becomes the drag
                // origin.
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                initialDownY = getMotionEventY(event, activePointerId);
                break;

            case MotionEvent.ACTION_MOVE:
                // Disables circle if user is scrolling
                if (hasDragged) {
                    // Skip
                    return false;
                }

                // Once hasDragged is set, each further move returns false without calling the base
                // class, until an up, pointer-up or cancel clears it.
                if (initialDownY != -1 && activePointerId != -1) {
                    float y = getMotionEventY(event, activePointerId);
                    if (y != -1) {
                        // Movement either way counts: with a slop of 24 px, moving from y 100 to
                        // 130 gives 30 and marks the gesture as a drag.
                        float yDiff = Math.abs(y - initialDownY);
                        if (yDiff > touchSlop) {
                            hasDragged = true;
                            return false;
                        }
                    }
                }
                break;

            // A secondary pointer lifting also clears hasDragged, so later moves are checked again
            // against the original down y.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                hasDragged = false;
                break;

            case MotionEvent.ACTION_UP:
                hasDragged = false;
                break;

        }

        // Below the slop, the base class runs its own refresh-drag detection.
        return super.onInterceptTouchEvent(event);
    }

    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        // Pointer ids stay stable during a gesture while indices can shift, so the index is looked
        // up again for each event.
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);

        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, touches are not consumed, so they fall through.
        return isEnabled() && super.onTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Stop a running refresh when this view is no longer visible.
        if (visibility != VISIBLE && isRefreshing()) {
            setRefreshing(false);
            clearDisappearingChildren();
            clearAnimation();
        }

        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public boolean canChildScrollUp() {
        View sibling = null;
        // findViewById searches this layout and all its descendants for the configured id.
        if (scrollingDescendantId != View.NO_ID) {
            sibling = findViewById(scrollingDescendantId);
        }
        else {
            // Use the first child, or the content view it provides
            if (getChildCount() > 0) {
                View view = getChildAt(0);
                if (view instanceof ContentViewProvider) {
                    View contentView = ((ContentViewProvider)view).getContentView();
                    // A provider's content view is checked in place of the child; a null content
                    // view falls back to the child.
                    sibling = (contentView != null) ? contentView : view;
                }
                else {
                    sibling = view;
                }
            }
        }

        // A missing or hidden target counts as unable to scroll up, which lets the refresh gesture
        // begin; -1 asks about scrolling toward the top.
        if (sibling != null && sibling.isShown()) {
            return ViewCompat.canScrollVertically(sibling, -1);
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Ensure we propagate the request up to the parent.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // The parent is told directly as well, whatever the base class does with the request.
        ViewParent p = getParent();
        if (p != null) {
            p.requestDisallowInterceptTouchEvent(disallowIntercept);
        }

    }
}
