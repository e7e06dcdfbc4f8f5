/*
 * Defaults for NearbyMarqueeConfigOptions: both the gender filter and the location are null, so
 * neither is set.
 */
package io.wondrous.sns.data.config;

import android.location.Location;

public final class NearbyMarqueeConfigOptionsDefaults {
    public static String getNearbyMarqueeGenderFilter(NearbyMarqueeConfigOptions $self) { return null; }
    public static Location getNearbyMarqueeLocation(NearbyMarqueeConfigOptions $self) { return null; }
}
