package com.meetme.util.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.Nullable;

/**
 * Screen and status bar measures.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * The height of the screen in pixels, as the activity's display reports it.
     */
    public static int getScreenHeight(@Nullable Activity activity) {
        if (activity == null) {
            // Without an activity, the system-wide metrics are used, which belong to no window.
            return getScreenHeight();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status bar height, or 0 when the platform defines none.
     */
    public static int getStatusBarHeight(Resources resources) {
        // Looks the dimension up by name in the platform package; 0 means there is no such
        // resource.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static float dpToPx(Context context, float dp) {
        // The result is not rounded; for example, 8dp at density 2.0 gives 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
