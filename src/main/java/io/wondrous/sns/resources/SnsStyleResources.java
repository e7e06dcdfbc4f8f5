/*
 * Mirrors style resource ids from R.style of io.wondrous.sns as static int fields, reached through
 * SnsStyleResources instead of R.style; the private constructor leaves only static access.
 */
package io.wondrous.sns.resources;

import io.wondrous.sns.R;

/**
 * Style resources of io.wondrous.sns, by name.
 */
public final class SnsStyleResources {

    /**
     * Private and empty, so no instance is made outside the class.
     */
    private SnsStyleResources() {
    }

    /**
     * Style ids are applied, not read: a caller passes one as a theme to a ContextThemeWrapper or
     * a dialog constructor, or to setTextAppearance, and any attribute the style leaves unset
     * falls back to the surrounding theme.
     */
    public static final int Sns_ThemeOverlay = R.style.Sns_ThemeOverlay;

    /**
     * The feed and bottom sheet style ids are separate fields; each is assigned from the R.style
     * field of the same name, so removing that style breaks compilation here.
     */
    public static final int Sns_FaceMaskBottomSheetDialogStyle = R.style.Sns_FaceMaskBottomSheetDialogStyle;
    public static final int Sns_Feed_Battles = R.style.Sns_Feed_Battles;
    public static final int Sns_Feed_Favorite = R.style.Sns_Feed_Favorite;
    public static final int Sns_Feed_Nearby = R.style.Sns_Feed_Nearby;
    public static final int Sns_Feed_New = R.style.Sns_Feed_New;
    public static final int Sns_Feed_Trending = R.style.Sns_Feed_Trending;

    public static final int Sns_BroadcastGifts_BottomSheetDialog_Theme = R.style.Sns_BroadcastGifts_BottomSheetDialog_Theme;
    public static final int Sns_PurchasableMenu_Unlockables = R.style.Sns_PurchasableMenu_Unlockables;
    public static final int Sns_RechargeBottomSheetDialogStyle = R.style.Sns_RechargeBottomSheetDialogStyle;
    public static final int Sns_Unlockables_BottomSheetDialog_Theme = R.style.Sns_Unlockables_BottomSheetDialog_Theme;
    public static final int Theme_Sns_BottomSheetDialog = R.style.Theme_Sns_BottomSheetDialog;
    public static final int Theme_Sns_MiniProfileDialog = R.style.Theme_Sns_MiniProfileDialog;

    /**
     * When one of these is applied with TextView.setTextAppearance, only the text appearance
     * attributes it holds take effect; other attributes in the style are ignored by that call.
     */
    public static final int SnsChallengersHeaderViewStyle_TextAppearance_Name = R.style.SnsChallengersHeaderViewStyle_TextAppearance_Name;
    public static final int SnsChallengersHeaderViewStyle_TextAppearance_Secondary = R.style.SnsChallengersHeaderViewStyle_TextAppearance_Secondary;
    public static final int Sns_Battles_Challenger_TextAppearance = R.style.Sns_Battles_Challenger_TextAppearance;
    public static final int Sns_Battles_StatusView_Cool_Down_TextAppearance = R.style.Sns_Battles_StatusView_Cool_Down_TextAppearance;
    public static final int Sns_Battles_StatusView_Last_Call_TextAppearance = R.style.Sns_Battles_StatusView_Last_Call_TextAppearance;

    /**
     * Used as a dialog theme, one of these replaces the window theme for that dialog alone,
     * leaving the activity's theme unchanged.
     */
    public static final int SnsSimpleFragmentDialogStyle = R.style.SnsSimpleFragmentDialogStyle;
    public static final int Sns_Dialog_Panel = R.style.Sns_Dialog_Panel;
    public static final int Sns_BottomSlidingTransparentDialog = R.style.Sns_BottomSlidingTransparentDialog;
}
