/*
 * Runs after the scale-down from FabUtils.animateFabHide. It clears the running flag so another
 * animated hide can start, and makes the shrunk FAB neither clickable nor focusable.
 */
package com.meetme.util.android;

import android.view.View;

import com.meetme.util.android.resources.ViewIds;

class HideFabRunnable implements Runnable
{
    final View view;

    HideFabRunnable(View view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.setTag(ViewIds.sns_fab_hide_animation, false);
        view.setClickable(false);
        view.setFocusable(false);
    }
}
