package io.wondrous.sns.resources;

import io.wondrous.sns.R;

/**
 * Styleable resources of io.wondrous.sns, by name.
 */
public final class StyleableResources {

    private StyleableResources() {
    }

    public static final int[] LeaderboardItem = R.styleable.LeaderboardItem;
    public static final int LeaderboardItem_snsLbBackgroundImage = R.styleable.LeaderboardItem_snsLbBackgroundImage;
    public static final int LeaderboardItem_snsLbCloseIcon = R.styleable.LeaderboardItem_snsLbCloseIcon;
    public static final int LeaderboardItem_snsLbStarIcon = R.styleable.LeaderboardItem_snsLbStarIcon;
    public static final int LeaderboardItem_snsLbTrophyIcon = R.styleable.LeaderboardItem_snsLbTrophyIcon;
    public static final int[] SnsPurchasableMenu = R.styleable.SnsPurchasableMenu;
    public static final int SnsPurchasableMenu_snsPurchasableMenuColumnCount = R.styleable.SnsPurchasableMenu_snsPurchasableMenuColumnCount;
    public static final int SnsPurchasableMenu_snsPurchasableMenuProductsPageSize = R.styleable.SnsPurchasableMenu_snsPurchasableMenuProductsPageSize;
}
