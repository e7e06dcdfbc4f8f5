package com.meetme.util.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.Nullable;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The activity behind a context, unwrapping context wrappers; null when there is none.
     */
    @Nullable
    public static Activity findActivity(@Nullable Context context) {
        // The first Activity in the wrapper chain wins; a null context, or a chain that ends in a
        // plain Context, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static Activity findActivity(@Nullable View view) {
        return view == null ? null : findActivity(view.getContext());
    }
}
