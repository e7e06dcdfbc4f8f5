/*
 * Declares callbacks that take an Activity at its create, resume, pause and destroy stages.
 */
package com.evdedex.tracker.face;

import android.app.Activity;

public interface ActivityChangeCallback {
    void onCreate(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onDestory(Activity activity);
}
