// Stand-in for Google Play services' fused location provider (not the real library): the served
// play-services-location hands its work to the Play services app of the device, which is not here;
// this one asks the platform's LocationManager for the same fixes.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(context);
  }
}
