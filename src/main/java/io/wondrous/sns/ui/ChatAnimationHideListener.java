/*
 * Animation listener that hides the fragment's new-comments view when an animation ends, so the
 * view stays on screen while it animates out.
 */
package io.wondrous.sns.ui;

import android.view.View;
import android.view.animation.Animation;

import com.meetme.util.android.ViewAnimations;

class ChatAnimationHideListener extends ViewAnimations.EmptyAnimationListener {

    final ChatMessagesFragment fragment;
    ChatAnimationHideListener(ChatMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.newCommentsView.setVisibility(View.GONE);
    }
}
