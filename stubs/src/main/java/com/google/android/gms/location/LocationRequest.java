// Stand-in for Google Play services' location request (not the real library).
package com.google.android.gms.location;

public class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = 100;
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
  public static final int PRIORITY_LOW_POWER = 104;
  public static final int PRIORITY_NO_POWER = 105;

  private long interval = 3_600_000L;
  private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

  public LocationRequest setInterval(long millis) {
    interval = millis;
    return this;
  }

  public long getInterval() {
    return interval;
  }

  /**
   * Unlike the library, which throws IllegalArgumentException, an unknown priority is kept.
   */
  public LocationRequest setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public int getPriority() {
    return priority;
  }
}
