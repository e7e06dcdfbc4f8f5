package com.meetme.util.android;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Shows toasts; a null context (a detached fragment) shows nothing.
 */
public final class Toaster {

    private Toaster() {
    }

    public static void show(@Nullable Context context, @StringRes int messageRes) {
        show(context, messageRes, Toast.LENGTH_LONG);
    }

    public static void show(@Nullable Context context, @StringRes int messageRes, int duration) {
        if (context != null) {
            Toast.makeText(context, messageRes, duration).show();
        }
    }

    public static void show(@Nullable Context context, CharSequence message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
