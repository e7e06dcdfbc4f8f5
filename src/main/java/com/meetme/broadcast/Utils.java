/*
 * Deprecated static facade. Each of its methods passes its argument unchanged to the same-named
 * BroadcastUtils method and returns that method's result where there is one. Nothing is computed
 * or cached here.
 */
package com.meetme.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

@SuppressLint("NewApi")
@Deprecated
public final class Utils {

    @Deprecated
    public static void enableDebugging(boolean isDebug){
        BroadcastUtils.enableDebugging(isDebug);
    }

    @Deprecated
    public static boolean hasCamera(@NonNull Context context) {
        return BroadcastUtils.hasCamera(context);
    }

    @Deprecated
    public static boolean hasFrontCamera(@NonNull Context context) {
        return BroadcastUtils.hasFrontCamera(context);


    }
}
