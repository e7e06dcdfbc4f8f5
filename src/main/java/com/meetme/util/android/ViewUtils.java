package com.meetme.util.android;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ViewUtils {
    /** Sets text onto a View and ensure that it's hidden if the provided String is empty. */
    public static void setTextOrHide(@NonNull TextView view, CharSequence text) {
        // Empty or null text hides the view; it takes no layout space.
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Shows the views when visible is true, and hides them (GONE) when it is false or null. */
    public static void setVisible(Boolean visible, View... views) {
        setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE, views);
    }

    /** Applies one visibility to each view; null views are skipped. */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /** Detaches the view from its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }
}
