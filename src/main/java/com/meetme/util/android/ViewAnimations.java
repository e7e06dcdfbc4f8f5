/*
 * Supports view and drawable animations. It offers a no-op listener base to extend, a property for
 * animating a Drawable's level, the platform's short, medium and long durations, a cancel that
 * detaches listeners first, and an alpha fade whose visibility changes are made by
 * VisibilityAnimatorListener.
 */
package com.meetme.util.android;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

public final class ViewAnimations {

    public static class EmptyAnimationListener implements Animation.AnimationListener
    {
        @Override public void onAnimationEnd(Animation animation) {}
        @Override public void onAnimationRepeat(Animation animation) {}
        @Override public void onAnimationStart(Animation animation) {}
    }

    /**
     * Property.of finds the getLevel and setLevel methods by the name "level", so an
     * ObjectAnimator can drive a drawable's level through this property.
     */
    public static final Property<Drawable, Integer> drawableLevelProperty = Property.of(Drawable.class, Integer.class, "level");

    /**
     * Retrieve duration for a certain animation
     * @param res Resources.
     * @param duration Duration type: 0 short, 2 long, anything else medium.
     */
    public static int getAnimationDuration(@NonNull Resources res, int duration) {
        switch(duration) {
            case 0:
                return res.getInteger(android.R.integer.config_shortAnimTime);

            case 2:
                return res.getInteger(android.R.integer.config_longAnimTime);
        }

        return res.getInteger(android.R.integer.config_mediumAnimTime);
    }

    /**
     * Cancels a view animation, cleaning up all listeners.
     */
    public static void cancelViewAnimation(View v) {
        Animation animation = v.getAnimation();
        if(animation != null) {
            // Detaching the listener first keeps cancel from delivering an end callback, so a
            // FabAnimationListener, for example, will not apply its visibility.
            animation.setAnimationListener(null);
            animation.cancel();
            animation.reset();
        }

        v.clearAnimation();
    }

    public static ObjectAnimator fadeAnimator(
            int visibility,
            @NonNull
            View view,
            long durationMs
    ) {
        // The target alpha is 0 for GONE and 1 for anything else. The start is the opposite value
        // unless the view already sits at the target. For example, GONE on a view at alpha 0.4
        // animates from 1 to 0, and VISIBLE on a view at alpha 1 animates from 1 to 1.
        float f = visibility == View.GONE ? 1.0F : 0.0F;
        float f2 = f != 1.0F ? 1.0F : 0.0F;

        ObjectAnimator animation = ObjectAnimator
                .ofFloat(view, "alpha", view.getAlpha() == f2 ? f2 : f, f2)
                .setDuration(durationMs);

        animation.addListener(new VisibilityAnimatorListener(visibility, view));
        return animation;
    }

}
