// Stand-in for Google Analytics for Firebase (not the real Firebase SDK): events, the user id and
// user properties go to the log, tag "FirebaseAnalytics", as there is no analytics service here.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  private FirebaseAnalytics() {}

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    Log.i("FirebaseAnalytics", "event " + name + " " + params);
  }

  public void setUserId(String id) {
    Log.i("FirebaseAnalytics", "user id " + id);
  }

  public void setUserProperty(String name, String value) {
    Log.i("FirebaseAnalytics", "user property " + name + "=" + value);
  }
}
