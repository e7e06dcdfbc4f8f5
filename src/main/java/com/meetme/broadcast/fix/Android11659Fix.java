/*
 * Runs a one-time wipe of the "CamCaps" preferences file on a background thread, guarded by a
 * "fixed11659" flag kept in that same file, then reports on the main thread whether the wipe
 * happened: a warning log if it did, a verbose log if the flag was already set.
 */
package com.meetme.broadcast.fix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.meetme.broadcast.BroadcastUtils;

/**
 * Clears the cached camera capabilities once and remembers that this has been done.
 */
public class Android11659Fix extends AsyncTask<Context, Void, Boolean> {
    private static final String TAG = Android11659Fix.class.getSimpleName();

    @Deprecated
    public static void fix11659(Context context) {
        new Android11659Fix().execute(context);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    protected Boolean doInBackground(Context... params) {
        // Only the first Context is used, so execute must be given at least one.
        Context context = params[0];
        SharedPreferences sharedPreferences = context.getSharedPreferences("CamCaps",
                Context.MODE_PRIVATE);

        boolean hasFixed = sharedPreferences.getBoolean("fixed11659", false);
        if (!hasFixed) {
            // The flag is written in the same edit as clear(), so it survives the wipe; commit
            // writes synchronously, which this background thread allows.
            sharedPreferences.edit().clear().putBoolean("fixed11659", true).commit();
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean isFixed) {
        if (isFixed) {
            Log.w(TAG, "ANDROID-11659 resolved.");
        } else {
            BroadcastUtils.logV(TAG, "ANDROID-11659 fix not needed.");
        }
    }

}
