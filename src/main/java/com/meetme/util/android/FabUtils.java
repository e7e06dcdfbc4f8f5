/*
 * Shows and hides floating action buttons, either by a slide in animateFabVisibility or by scaling
 * in animateFabShow and animateFabHide. The scaling pair keeps per-view tags that say whether a
 * show or hide is running. The non-animated branch resets both tags to false, and the animated
 * branch only starts when its tag already holds false. ShowFabRunnable or HideFabRunnable clears
 * the tag when the scale ends. setFabBehaviorEnabled combines a CoordinatorLayout behavior with an
 * immediate show or hide.
 */
package com.meetme.util.android;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meetme.util.android.resources.ViewIds;

/**
 * Utility class for showing, hiding and animating FABs.
 */
public class FabUtils
{
	public interface ViewFinder
	{
		View findViewById2(int resId);
	}

	public static void setFabBehaviorEnabled(View fab, boolean enabled)
	{
		if (fab != null)
		{
			if (enabled)
			{
				// The behavior is attached before the FAB is shown, and on disabling it is
				// detached only after the FAB is hidden.
				setLayoutBehavior(fab, new FabViewBehavior());
				animateFabShow(fab, false);
			}
			else
			{
				animateFabHide(fab, false);
				setLayoutBehavior(fab, null);
			}
		}
	}

	public static void setLayoutBehavior(@NonNull View view, CoordinatorLayout.Behavior behavior)
	{
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Outside a CoordinatorLayout the call does nothing.
		if (params instanceof CoordinatorLayout.LayoutParams)
		{
			((CoordinatorLayout.LayoutParams) params).setBehavior(behavior);
		}
	}

	public static void animateFabVisibility(FloatingActionButton fab, final boolean visible)
	{
		int visibility = visible ? View.VISIBLE : View.INVISIBLE;
		// Skips when an animation is still attached or the FAB already has the target visibility.
		if (fab.getAnimation() == null && (fab.getVisibility() != visibility))
		{
			// Slides by twice the FAB's height. With a 56-pixel FAB, showing moves it from 112
			// pixels below into place, and hiding does the reverse.
			int height = fab.getHeight() * 2;
			float fromValue = visible ? height : 0;
			float toValue = !visible ? height : 0;
			Animation animation = new TranslateAnimation(0, 0, fromValue, toValue);
			animation.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
			animation.setDuration(300);
			animation.setAnimationListener(new FabAnimationListener(fab, visibility));
			fab.startAnimation(animation);
		}
	}

	public static void animateFabHide(@NonNull View v, boolean animate)
	{
		if (animate)
		{
			// A tag that was never set reads as null, so an animated hide does nothing until a
			// non-animated call has stored false.
			Boolean animating = (Boolean) v.getTag(ViewIds.sns_fab_hide_animation);
			if (animating != null && !animating)
			{
				// Clearing the show flag here lets a later animated show start while this hide
				// runs.
				v.setTag(ViewIds.sns_fab_hide_animation, true);
				v.setTag(ViewIds.sns_fab_show_animation, false);

				v.animate()
						.scaleX(0)
						.scaleY(0)
						.setDuration(100)
						.withEndAction(new HideFabRunnable(v));
			}
		}
		else
		{
			// Cancelling skips the pending end action, so both tags are reset here directly.
			v.animate().cancel();
			v.setTag(ViewIds.sns_fab_show_animation, false);
			v.setTag(ViewIds.sns_fab_hide_animation, false);
			v.setScaleX(0);
			v.setScaleY(0);
			v.setClickable(false);
			v.setFocusable(false);
		}
	}

	public static void animateFabShow(@NonNull View v, boolean animate)
	{
		if (animate)
		{
			Boolean animating = (Boolean) v.getTag(ViewIds.sns_fab_show_animation);
			if (animating != null && !animating)
			{
				v.setTag(ViewIds.sns_fab_show_animation, true);
				v.setTag(ViewIds.sns_fab_hide_animation, false);

				v.animate()
						.scaleX(1)
						.scaleY(1)
						.setDuration(100)
						.withEndAction(new ShowFabRunnable(v));
			}
		}
		else
		{
			v.animate().cancel();
			v.setTag(ViewIds.sns_fab_show_animation, false);
			v.setTag(ViewIds.sns_fab_hide_animation, false);
			v.setScaleX(1);
			v.setScaleY(1);
			v.setClickable(true);
			v.setFocusable(true);
		}
	}
}
