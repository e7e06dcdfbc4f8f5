/*
 * Gender filter and location used for the nearby marquee.
 */
package io.wondrous.sns.data.config;

import android.location.Location;

public interface NearbyMarqueeConfigOptions {
    String getNearbyMarqueeGenderFilter();
    Location getNearbyMarqueeLocation();
}
