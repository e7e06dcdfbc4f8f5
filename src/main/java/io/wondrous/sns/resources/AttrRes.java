/*
 * Mirrors theme attribute ids from R.attr of io.wondrous.sns as static int fields; the private
 * constructor leaves the class to static use only.
 */
package io.wondrous.sns.resources;

import io.wondrous.sns.R;

/**
 * Attr resources of io.wondrous.sns, by name.
 */
public final class AttrRes {

    private AttrRes() {
    }

    /**
     * An attribute id names a slot in a theme, not a value: a caller resolves it against the
     * current theme, for example as the defStyleAttr of a view constructor or through
     * Theme.resolveAttribute, so the result changes with the applied theme.
     */
    public static final int snsFavoriteMarqueeTooltipStyle = R.attr.snsFavoriteMarqueeTooltipStyle;
    public static final int snsLiveFeedBattlesStyle = R.attr.snsLiveFeedBattlesStyle;
    public static final int snsLiveFeedFavoriteStyle = R.attr.snsLiveFeedFavoriteStyle;
    public static final int snsLiveFeedNearbyStyle = R.attr.snsLiveFeedNearbyStyle;
    public static final int snsLiveFeedNewStyle = R.attr.snsLiveFeedNewStyle;
    public static final int snsLiveFeedTrendingStyle = R.attr.snsLiveFeedTrendingStyle;
    public static final int snsStreamerToolsLevelProgressLayoutStyle = R.attr.snsStreamerToolsLevelProgressLayoutStyle;

    /**
     * colorPrimary is read from this package's R like the other fields, so it holds whatever id
     * that R class lists under the name.
     */
    public static final int colorPrimary = R.attr.colorPrimary;
    public static final int snsUnlockablesMenuStyle = R.attr.snsUnlockablesMenuStyle;

    public static final int snsBroadcasterOfflineStyle = R.attr.snsBroadcasterOfflineStyle;
    public static final int snsViewersCountStyle = R.attr.snsViewersCountStyle;
    public static final int snsTopGifterStyle = R.attr.snsTopGifterStyle;
    public static final int snsTopStreamerStyle = R.attr.snsTopStreamerStyle;
}
