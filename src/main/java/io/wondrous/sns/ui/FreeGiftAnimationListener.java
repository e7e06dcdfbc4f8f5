/*
 * Animation listener that chains a FreeGiftView's bounce onto the end of another view animation;
 * start and repeat events do nothing, so only completion calls animateBounce.
 */
package io.wondrous.sns.ui;

import android.view.animation.Animation;

class FreeGiftAnimationListener implements Animation.AnimationListener {

    final FreeGiftView view;

    FreeGiftAnimationListener(FreeGiftView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.animateBounce();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no op
    }
}
