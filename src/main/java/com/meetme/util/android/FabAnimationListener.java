/*
 * Ends a FAB slide started by FabUtils.animateFabVisibility by applying the target visibility once
 * the animation finishes.
 */
package com.meetme.util.android;

import android.view.animation.Animation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

class FabAnimationListener extends ViewAnimations.EmptyAnimationListener
{
	final FloatingActionButton fab;
	final int visibility;

	FabAnimationListener(FloatingActionButton fab, int visibility)
	{
		this.fab = fab;
		this.visibility = visibility;
	}

	@Override
    public void onAnimationEnd(Animation animation)
	{
		// Clearing makes getAnimation return null, which animateFabVisibility requires before it
		// starts another slide.
		fab.clearAnimation();
		fab.setVisibility(visibility);
	}
}
