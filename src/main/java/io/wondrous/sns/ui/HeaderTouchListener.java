/*
 * Intercepts taps on the sticky viewers header drawn by ViewersHeaderDecoration and turns them
 * into header callbacks. It reads the decoration's stuck and selecting flags and the label views
 * that drawHeader looks up. It therefore acts only after a header has been drawn and pinned.
 */
package io.wondrous.sns.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

class HeaderTouchListener implements RecyclerView.OnItemTouchListener {

    final ViewersHeaderDecoration header;
    HeaderTouchListener(ViewersHeaderDecoration header) {
        this.header = header;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!this.header.headerStuck) {
            return false;
        }

        if (this.header.selectViewersButton != null) {
            // Only ACTION_DOWN is tested. Returning true takes over the gesture, and since
            // onTouchEvent is empty, the rest of that gesture is dropped.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                final Rect hitBounds = new Rect();
                if (this.header.selecting) {
                    // Cancel is checked before select-all, so a point inside both triggers only
                    // cancel; the cancel label uses its global visible rect, while the other two
                    // use their parent-relative hit rects.
                    this.header.cancelLabel.getGlobalVisibleRect(hitBounds);
                    if (hitBounds.contains((int)e.getX(), (int)e.getY())) {
                        this.header.callbacks.onCancelSelection();
                        return true;
                    }
                    this.header.selectAllLabel.getHitRect(hitBounds);
                    if (hitBounds.contains((int)e.getX(), (int)e.getY())) {
                        this.header.callbacks.onSelectAllClicked();
                        return true;
                    }
                } else {
                    this.header.selectViewersButton.getHitRect(hitBounds);
                    if (hitBounds.contains((int) e.getX(), (int) e.getY())) {
                        this.header.callbacks.onSelectViewersClicked();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // intentionally left blank
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // intentionally left blank
    }
}
