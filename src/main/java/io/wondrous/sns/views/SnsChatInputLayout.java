/*
 * Chat input container that fades between visibility states and can pad its bottom for the soft
 * keyboard. The running fade animator is kept in the view's tag under view_tag_animator. Each new
 * request cancels that animator first, and ChatInputAnimationListener clears the tag when an
 * animation ends or is cancelled.
 */
package io.wondrous.sns.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meetme.util.android.R;
import com.meetme.util.android.ViewAnimations;

public class SnsChatInputLayout extends RelativeLayout {
    public SnsChatInputLayout(Context context) {
        super(context);
    }

    public SnsChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsChatInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void animateVisibility(int newVisibility) {
        final ObjectAnimator oldAnim = (ObjectAnimator) getTag(R.id.view_tag_animator);
        if (oldAnim != null) {
            // Cancelling runs the old listener, which clears the tag, before the new animator is
            // stored below. Doing it in this order keeps the new tag from being wiped.
            oldAnim.cancel();
        }

        if (getVisibility() == VISIBLE) {
            final ObjectAnimator animator = ViewAnimations.fadeAnimator(newVisibility, this, 500L);
            setTag(R.id.view_tag_animator, animator);

            animator.addListener(new ChatInputAnimationListener(this));
            animator.start();
        } else {
            // A view that is not visible changes at once, with no fade. Alpha is set to 0 only for
            // GONE, and to 1 for any other value, including INVISIBLE.
            setVisibility(newVisibility);
            setAlpha(newVisibility == View.GONE ? 0f : 1f);
        }
    }

    /**
     * Keeps the input above the soft keyboard: the keyboard's height becomes the bottom padding, and
     * 0 removes it.
     */
    public void setKeyboardHeight(int height) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), height);
    }
}
