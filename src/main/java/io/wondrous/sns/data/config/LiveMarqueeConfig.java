/*
 * Exposes the gender filter applied to the live marquee.
 */
package io.wondrous.sns.data.config;

public interface LiveMarqueeConfig {
    String getMarqueeGenderFilter();
}
