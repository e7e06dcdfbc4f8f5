package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar that does not handle touch events.
 */
@SuppressWarnings("unused")
public class NonClickableToolbar extends Toolbar {

    public NonClickableToolbar(Context context) {
        super(context);
    }

    public NonClickableToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonClickableToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false hands touches to the views underneath the toolbar.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Do not handle touches at all
        return false;
    }
}
