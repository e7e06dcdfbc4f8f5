/*
 * Animation listener that makes the fragment's new-comments view visible as soon as an animation
 * starts, so the view is shown while it animates in.
 */
package io.wondrous.sns.ui;

import android.view.View;
import android.view.animation.Animation;

import com.meetme.util.android.ViewAnimations;

class ChatAnimationShowListener extends ViewAnimations.EmptyAnimationListener {

    final ChatMessagesFragment fragment;
    ChatAnimationShowListener(ChatMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.newCommentsView.setVisibility(View.VISIBLE);
    }
}
