/*
 * Manages a debug container pinned to the top-end corner of an activity's layout and adds or
 * removes child views inside it. addView skips a view whose id already resolves under the parent.
 * Otherwise it looks up the container by hudViewId and inflates it on first use, picking
 * FrameLayout or RelativeLayout placement from the parent's type. removeView finds both the view
 * and the container by id under the given root and detaches the view. The layout params used for
 * placement are static and shared by every call.
 */
package com.meetme.util.android.hud;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.meetme.util.android.HudLayoutIds;
import com.meetme.util.android.ViewIds;

/**
 * Adds debug views to a head-up display placed at the top end of an activity's {@link ViewGroup}.
 */
public class HeadUpDisplay {

    private static final String TAG = "InternalHUD";

    /**
     * Built once in the static block and reused for every container attached to a FrameLayout
     * parent.
     */
    private static final FrameLayout.LayoutParams topEndParams;
    /**
     * Copies only the WRAP_CONTENT size and margins; placement in a RelativeLayout comes from the
     * rules added when the container is attached.
     */
    private static final RelativeLayout.LayoutParams topEndRelativeParams;

    static {
        topEndParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.END);
        topEndRelativeParams = new RelativeLayout.LayoutParams(topEndParams);
    }

    /**
     * The root of the inflated HUD layout must carry this id; otherwise the lookup never finds the
     * container and every call inflates a new one.
     */
    public static final int hudViewId = ViewIds.internal_hud;

    public static void addView(@NonNull Activity activity, @NonNull ViewGroup parentView, @NonNull View newView) {
        Log.v(TAG, "Adding view " + newView + " to head-up display");
        // The id is searched in the whole parent tree, not only in the HUD container, so any
        // matching descendant counts as already added.
        if (parentView.findViewById(newView.getId()) != null) {
            Log.v(TAG, "View " + newView + " is already added!");
            return;
        }
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        newView.setLayoutParams(layoutParams);
        final ViewGroup hudContainer = getOrCreateHudContainer(activity, parentView);
        hudContainer.addView(newView);
    }

    private static ViewGroup getOrCreateHudContainer(@NonNull Activity activity, @NonNull ViewGroup viewGroup) {
        ViewGroup hudContainer = (ViewGroup) viewGroup.findViewById(hudViewId);
        if (hudContainer == null) {
            // Passing attachToRoot false returns the inflated container itself rather than the
            // parent, so it can be added with the placement params chosen below.
            hudContainer = (ViewGroup) activity.getLayoutInflater().inflate(HudLayoutIds.internal_hud, viewGroup, false);

            if (viewGroup instanceof FrameLayout) {
                viewGroup.addView(hudContainer, topEndParams);
            } else if (viewGroup instanceof RelativeLayout) {
                // The rules go onto the shared static params each time a container is created;
                // ALIGN_PARENT_RIGHT is an absolute edge, unlike the END gravity used for
                // FrameLayout.
                topEndRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                topEndRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                viewGroup.addView(hudContainer, topEndRelativeParams);
            } else {
                // In this branch the inflated container is returned without being attached to any
                // parent.
                Log.w(TAG, "Unable to add HUD view because container " + viewGroup + " is not a FrameLayout or RelativeLayout");
            }
        }
        return hudContainer;
    }

    /**
     * Returns silently when either the view or the container cannot be found by id under the given
     * root.
     */
    public static void removeView(@NonNull ViewGroup container, int viewId) {
        final View view = container.findViewById(viewId);
        if (view == null) {
            return;
        }

        final ViewGroup hudContainer = (ViewGroup) container.findViewById(hudViewId);
        if (hudContainer == null) {
            return;
        }

        Log.v(TAG, "Removing view " + view + " from head-up display");
        hudContainer.removeView(view);
    }
}
