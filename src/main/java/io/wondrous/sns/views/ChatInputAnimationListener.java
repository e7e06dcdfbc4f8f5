/*
 * Clears the animator tag on a SnsChatInputLayout when its fade ends or is cancelled, so a later
 * animateVisibility finds nothing left to cancel.
 */
package io.wondrous.sns.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meetme.util.android.R;

class ChatInputAnimationListener extends AnimatorListenerAdapter {
    ChatInputAnimationListener(SnsChatInputLayout layout) {
        this.layout = layout;
    }

    final SnsChatInputLayout layout;

    @Override
    public void onAnimationCancel(Animator animation) {
        layout.setTag(R.id.view_tag_animator, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setTag(R.id.view_tag_animator, null);
    }
}
