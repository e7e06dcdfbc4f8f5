/*
 * Mirrors declare-styleable entries from R.styleable of io.wondrous.sns. Each int[] field lists
 * the attribute ids of one attribute set, and the int fields after it, named Array_attribute, are
 * indexes into that array. A view passes the array to obtainStyledAttributes and reads the
 * returned TypedArray at the matching indexes; the private constructor leaves only static access.
 */
package io.wondrous.sns.resources;

import io.wondrous.sns.R;

/**
 * Styleable resources of io.wondrous.sns, by name.
 */
public final class StyleableResources {

    /**
     * Private and empty, so no instance is made outside the class.
     */
    private StyleableResources() {
    }

    /**
     * The int[] is the same array object R holds, not a copy: final fixes the reference only, so
     * writing an element would change R.styleable.LeaderboardItem for every reader.
     */
    public static final int[] LeaderboardItem = R.styleable.LeaderboardItem;
    /**
     * These indexes are positions within LeaderboardItem only; reading them from a TypedArray
     * built with another array returns some other attribute or the default.
     */
    public static final int LeaderboardItem_snsLbBackgroundImage = R.styleable.LeaderboardItem_snsLbBackgroundImage;
    public static final int LeaderboardItem_snsLbCloseIcon = R.styleable.LeaderboardItem_snsLbCloseIcon;
    public static final int LeaderboardItem_snsLbStarIcon = R.styleable.LeaderboardItem_snsLbStarIcon;
    public static final int LeaderboardItem_snsLbTrophyIcon = R.styleable.LeaderboardItem_snsLbTrophyIcon;
    /**
     * For instance, obtainStyledAttributes(attrs, SnsPurchasableMenu) followed by
     * getInt(SnsPurchasableMenu_snsPurchasableMenuColumnCount, 2) yields the value set in XML or
     * the style, or 2 when neither sets it; the TypedArray should be recycled afterwards.
     */
    public static final int[] SnsPurchasableMenu = R.styleable.SnsPurchasableMenu;
    public static final int SnsPurchasableMenu_snsPurchasableMenuColumnCount = R.styleable.SnsPurchasableMenu_snsPurchasableMenuColumnCount;
    public static final int SnsPurchasableMenu_snsPurchasableMenuProductsPageSize = R.styleable.SnsPurchasableMenu_snsPurchasableMenuProductsPageSize;

    /**
     * What values type and direction accept is fixed by the attribute declarations, not by this
     * class, which holds only their indexes.
     */
    public static final int[] AnimatingGiftMessagesView = R.styleable.AnimatingGiftMessagesView;
    public static final int AnimatingGiftMessagesView_type = R.styleable.AnimatingGiftMessagesView_type;
    public static final int AnimatingGiftMessagesView_direction = R.styleable.AnimatingGiftMessagesView_direction;
    /**
     * Nine indexes belong to SnsBattlesStatusView; each must be read from the TypedArray obtained
     * with this same array.
     */
    public static final int[] SnsBattlesStatusView = R.styleable.SnsBattlesStatusView;
    public static final int SnsBattlesStatusView_snsPillPaddingTop = R.styleable.SnsBattlesStatusView_snsPillPaddingTop;
    public static final int SnsBattlesStatusView_snsPillPaddingBottom = R.styleable.SnsBattlesStatusView_snsPillPaddingBottom;
    public static final int SnsBattlesStatusView_snsPillPaddingLeft = R.styleable.SnsBattlesStatusView_snsPillPaddingLeft;
    public static final int SnsBattlesStatusView_snsPillPaddingRight = R.styleable.SnsBattlesStatusView_snsPillPaddingRight;
    public static final int SnsBattlesStatusView_snsPillCornerRadius = R.styleable.SnsBattlesStatusView_snsPillCornerRadius;
    public static final int SnsBattlesStatusView_snsLastCallColor = R.styleable.SnsBattlesStatusView_snsLastCallColor;
    public static final int SnsBattlesStatusView_snsCooldownColor = R.styleable.SnsBattlesStatusView_snsCooldownColor;
    public static final int SnsBattlesStatusView_snsLastCallTextAppearance = R.styleable.SnsBattlesStatusView_snsLastCallTextAppearance;
    public static final int SnsBattlesStatusView_snsCooldownTextAppearance = R.styleable.SnsBattlesStatusView_snsCooldownTextAppearance;
    /**
     * Each array below is followed only by its own indexes; an index such as
     * SnsBattlesScorebarView_snsLeftScoreColor is meaningless against SnsBattlesChallengerView.
     */
    public static final int[] SnsBattlesScorebarView = R.styleable.SnsBattlesScorebarView;
    public static final int SnsBattlesScorebarView_snsLeftScoreColor = R.styleable.SnsBattlesScorebarView_snsLeftScoreColor;
    public static final int SnsBattlesScorebarView_snsRightScoreColor = R.styleable.SnsBattlesScorebarView_snsRightScoreColor;
    public static final int[] SnsBattlesChallengerHeaderView = R.styleable.SnsBattlesChallengerHeaderView;
    public static final int SnsBattlesChallengerHeaderView_snsNameTextAppearance = R.styleable.SnsBattlesChallengerHeaderView_snsNameTextAppearance;
    public static final int SnsBattlesChallengerHeaderView_snsWinsTextAppearance = R.styleable.SnsBattlesChallengerHeaderView_snsWinsTextAppearance;
    public static final int SnsBattlesChallengerHeaderView_snsDiamondsTextAppearance = R.styleable.SnsBattlesChallengerHeaderView_snsDiamondsTextAppearance;
    public static final int[] SnsBattlesChallengerView = R.styleable.SnsBattlesChallengerView;
    public static final int SnsBattlesChallengerView_snsChallengerColor = R.styleable.SnsBattlesChallengerView_snsChallengerColor;
    public static final int SnsBattlesChallengerView_snsChallengerInfoBackground = R.styleable.SnsBattlesChallengerView_snsChallengerInfoBackground;
    public static final int SnsBattlesChallengerView_snsChallengerInfoTextAppearance = R.styleable.SnsBattlesChallengerView_snsChallengerInfoTextAppearance;

    /**
     * Like the other arrays, this is shared with R, so its elements must not be written.
     */
    public static final int[] SnsVideoCardLabelView = R.styleable.SnsVideoCardLabelView;
    public static final int SnsVideoCardLabelView_snsVideoCardLabelBackground = R.styleable.SnsVideoCardLabelView_snsVideoCardLabelBackground;
    public static final int SnsVideoCardLabelView_snsVideoCardLabelIcon = R.styleable.SnsVideoCardLabelView_snsVideoCardLabelIcon;
    public static final int[] SnsTopBadge = R.styleable.SnsTopBadge;
    public static final int SnsTopBadge_snsBadgeBackground = R.styleable.SnsTopBadge_snsBadgeBackground;
    public static final int SnsTopBadge_snsBadgeIcon = R.styleable.SnsTopBadge_snsBadgeIcon;
    public static final int SnsTopBadge_snsDisplayText = R.styleable.SnsTopBadge_snsDisplayText;
    /**
     * snsBadgeBackground and snsBadgeBackgroundDrawable are distinct indexes; a view reading both
     * has to decide which one wins.
     */
    public static final int SnsTopBadge_snsBadgeBackgroundDrawable = R.styleable.SnsTopBadge_snsBadgeBackgroundDrawable;
    public static final int[] SnsMultiStateView = R.styleable.SnsMultiStateView;
    public static final int SnsMultiStateView_snsMsvContentLayout = R.styleable.SnsMultiStateView_snsMsvContentLayout;
    public static final int SnsMultiStateView_snsMsvErrorGenericLayout = R.styleable.SnsMultiStateView_snsMsvErrorGenericLayout;
    public static final int SnsMultiStateView_snsMsvErrorNetworkLayout = R.styleable.SnsMultiStateView_snsMsvErrorNetworkLayout;
    public static final int SnsMultiStateView_snsMsvErrorSpecificLayout = R.styleable.SnsMultiStateView_snsMsvErrorSpecificLayout;
    public static final int SnsMultiStateView_snsMsvEmptyGenericLayout = R.styleable.SnsMultiStateView_snsMsvEmptyGenericLayout;
    public static final int SnsMultiStateView_snsMsvEmptySpecificLayout = R.styleable.SnsMultiStateView_snsMsvEmptySpecificLayout;
    /**
     * This is an index like the rest; the id stored under it is a separate value read from the
     * TypedArray, for example with getResourceId.
     */
    public static final int SnsMultiStateView_snsMsvActionButtonId = R.styleable.SnsMultiStateView_snsMsvActionButtonId;
}
