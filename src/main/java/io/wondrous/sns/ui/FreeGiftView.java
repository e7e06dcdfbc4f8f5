/*
 * Side-menu item labelled as free gifts whose icon is loaded from an image URL and animated. show
 * stops any running fade or bounce, detaching their listeners so old callbacks stop, then makes
 * the view visible and starts loading through FreeGiftBitmapCallback. animateIn fades and scales
 * the icon in with FreeGiftAnimationListener. animateBounce bounces the icon with
 * FreeGiftAnimatorListener.
 */
package io.wondrous.sns.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;

public class FreeGiftView extends SideMenuItemView {

    AnimationSet fadeScale;
    ObjectAnimator bounceAnimator;

    public FreeGiftView(Context context) {
        this(context, null);
    }

    public FreeGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        label.setText(R.string.sns_live_gifts_free);
    }

    /**
     * Goes from the current translation up 25 pixels and back. From translationY 0 that is 0, -25,
     * 0 over 1000 ms, after a 600 ms delay.
     */
    final void animateBounce() {
        float translateY = icon.getTranslationY();
        bounceAnimator = ObjectAnimator.ofFloat(icon, "translationY", translateY, translateY - 25, translateY);
        bounceAnimator.setInterpolator(new BounceInterpolator());
        bounceAnimator.setStartDelay(600);
        bounceAnimator.setDuration(1000);
        bounceAnimator.addListener(new FreeGiftAnimatorListener(this));
        bounceAnimator.start();
    }

    public boolean hasIcon() {
        return icon.getDrawable() != null;
    }

    /**
     * Alpha 0 to 1 and scale 0 to 1, pivoting on the icon's centre, both over 300 ms because the
     * set shares its interpolator and duration.
     */
    protected void animateIn() {

        fadeScale = new AnimationSet(true);
        fadeScale.addAnimation(new AlphaAnimation(0f, 1f));
        fadeScale.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));

        fadeScale.setDuration(300);

        fadeScale.setAnimationListener(new FreeGiftAnimationListener(this));
        icon.startAnimation(fadeScale);
    }

    public void show(String freeImage, @NonNull ImageLoader imageLoader) {
        if (bounceAnimator != null) {
            bounceAnimator.removeAllListeners();
            bounceAnimator.cancel();
        }
        if (fadeScale != null) {
            fadeScale.setAnimationListener(null);
            fadeScale.cancel();
        }

        // An empty or null URL loads nothing and leaves visibility unchanged.
        if (!TextUtils.isEmpty(freeImage)) {
            setVisibility(View.VISIBLE);
            imageLoader.loadWithCallback(freeImage, new FreeGiftBitmapCallback(this));
        }
    }
}
