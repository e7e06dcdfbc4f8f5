// Stand-in for Crashlytics (not the real Crashlytics SDK): there is no crash-report service here, so
// the keys and the reported exceptions go to the log, tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
  public static void setInt(String key, int value) {
    Log.i("Crashlytics", key + "=" + value);
  }

  public static void setString(String key, String value) {
    Log.i("Crashlytics", key + "=" + value);
  }

  public static void log(String message) {
    Log.i("Crashlytics", message);
  }

  public static void logException(Throwable throwable) {
    Log.w("Crashlytics", "non-fatal", throwable);
  }
}
