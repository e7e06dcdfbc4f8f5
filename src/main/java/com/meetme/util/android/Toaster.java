/*
 * Every overload ends in Toast.makeText followed by show: the resource-id forms go through the
 * three-argument show, and the text forms go through the two-argument text show. No toast is kept,
 * so none can be cancelled through this class, and each call makes a new one.
 */
package com.meetme.util.android;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Shows toasts, long unless a duration is given; callers use show, showToast, toast and showError alike.
 */
public final class Toaster {

    /**
     * Private, so the class is used only through its static methods.
     */
    private Toaster() {
    }

    public static void show(Context context, @StringRes int messageRes) {
        // The one-id form supplies LENGTH_LONG, which the showToast, toast and showError id forms
        // inherit.
        show(context, messageRes, Toast.LENGTH_LONG);
    }

    public static void show(Context context, @StringRes int messageRes, int duration) {
        Toast.makeText(context, messageRes, duration).show();
    }

    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, @StringRes int messageRes) {
        show(context, messageRes);
    }

    public static void showToast(Context context, @StringRes int messageRes, int duration) {
        show(context, messageRes, duration);
    }

    public static void showToast(Context context, CharSequence message) {
        show(context, message);
    }

    public static void toast(Context context, @StringRes int messageRes) {
        show(context, messageRes);
    }

    public static void toast(Context context, @StringRes int messageRes, int duration) {
        show(context, messageRes, duration);
    }

    public static void toast(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showError(Context context, @StringRes int messageRes) {
        show(context, messageRes);
    }
}
