// Stand-in for Google Play services' location callback (not the real library).
package com.google.android.gms.location;

public abstract class LocationCallback {
  public void onLocationResult(LocationResult result) {}
}
