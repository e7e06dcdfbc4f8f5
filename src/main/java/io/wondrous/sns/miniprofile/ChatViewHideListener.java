/*
 * Sets the target view INVISIBLE when a view Animation ends, keeping its layout space. It is the
 * bottom-sheet counterpart of BroadcastViewHideListener and overrides only the end callback of an
 * empty listener base.
 */
package io.wondrous.sns.miniprofile;

import android.view.View;
import android.view.animation.Animation;

import com.meetme.util.android.ViewAnimations;

class ChatViewHideListener extends ViewAnimations.EmptyAnimationListener {
    final MiniProfileBottomSheet owner;
    final View target;

    ChatViewHideListener(final MiniProfileBottomSheet owner, final View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.target.setVisibility(View.INVISIBLE);
    }

}
