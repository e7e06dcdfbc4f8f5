// Stand-in for Cloud Firestore (not the real Firebase SDK).
package com.google.firebase.firestore;

public class GeoPoint {
  private final double latitude;
  private final double longitude;

  /**
   * No range check; Firestore throws for latitude beyond ±90 or longitude beyond ±180.
   */
  public GeoPoint(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof GeoPoint && ((GeoPoint) other).latitude == latitude && ((GeoPoint) other).longitude == longitude;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
  }

  @Override
  public String toString() {
    return "GeoPoint { latitude=" + latitude + ", longitude=" + longitude + " }";
  }
}
