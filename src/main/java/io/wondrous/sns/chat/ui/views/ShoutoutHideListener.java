/*
 * Hides a shoutout view once its scroll animation ends. Setting it INVISIBLE is what makes its
 * line report itself available again for the next shoutout.
 */
package io.wondrous.sns.chat.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShoutoutHideListener extends AnimatorListenerAdapter {
    final SnsShoutoutLineView lineView;
    final View view;

    ShoutoutHideListener(SnsShoutoutLineView lineView, View view) {
        this.lineView = lineView;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.INVISIBLE);
    }
}
