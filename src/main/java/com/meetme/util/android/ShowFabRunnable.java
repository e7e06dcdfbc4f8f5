/*
 * Runs after the scale-up from FabUtils.animateFabShow. It clears the running flag so another
 * animated show can start, and makes the FAB clickable and focusable again.
 */
package com.meetme.util.android;

import android.view.View;

import com.meetme.util.android.resources.ViewIds;

class ShowFabRunnable implements Runnable
{
    final View view;

    ShowFabRunnable(View view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.setTag(ViewIds.sns_fab_show_animation, false);
        view.setClickable(true);
        view.setFocusable(true);
    }
}
