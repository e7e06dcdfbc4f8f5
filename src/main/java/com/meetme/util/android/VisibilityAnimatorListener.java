/*
 * Applies the visibility that a fade from ViewAnimations.fadeAnimator asks for: VISIBLE as the
 * fade starts, so the fade-in can be seen, and GONE only once the fade-out ends. Any other value
 * is never applied.
 */
package com.meetme.util.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class VisibilityAnimatorListener extends AnimatorListenerAdapter
{
	final int visibility;
	final View view;

	VisibilityAnimatorListener(int visibility, View view) {
		this.visibility = visibility;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (visibility == View.GONE) view.setVisibility(visibility);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (visibility == View.VISIBLE) view.setVisibility(visibility);
	}
}
