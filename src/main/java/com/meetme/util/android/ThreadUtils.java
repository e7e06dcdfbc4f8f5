package com.meetme.util.android;

import android.os.Looper;

public class ThreadUtils {
    /** Returns true if executing on the UI thread */
    public static boolean isMainThread() {
        // True only on the thread that owns the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
