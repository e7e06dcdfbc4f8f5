/*
 * Default for LiveMarqueeConfig: null, meaning no marquee gender filter is set.
 */
package io.wondrous.sns.data.config;

public final class LiveMarqueeConfigDefaults {
    public static String getMarqueeGenderFilter(LiveMarqueeConfig $self) { return null; }
}
