/*
 * Mirrors dimension resource ids from R.dimen of io.wondrous.sns as static int fields, reached
 * through DimenRes instead of R.dimen. The private constructor leaves the class to static use
 * only, and every field is a final copy of one R id.
 */
package io.wondrous.sns.resources;

import io.wondrous.sns.R;

/**
 * Dimen resources of io.wondrous.sns, by name.
 */
public final class DimenRes {

    /**
     * Private and empty, so no instance is made outside the class.
     */
    private DimenRes() {
    }

    /**
     * These are ids, not sizes: the pixel value comes from Resources, where getDimensionPixelSize
     * rounds and getDimensionPixelOffset truncates, so a raw 16.5 pixels gives 17 through the
     * first call and 16 through the second.
     */
    public static final int sns_fab_margin_left_right = R.dimen.sns_fab_margin_left_right;
    public static final int sns_fab_min_space = R.dimen.sns_fab_min_space;
    public static final int sns_fab_size = R.dimen.sns_fab_size;
    public static final int sns_face_mask_item_size = R.dimen.sns_face_mask_item_size;
    public static final int sns_face_mask_page_indicator_padding_between = R.dimen.sns_face_mask_page_indicator_padding_between;
    public static final int sns_face_mask_page_indicator_padding_bottom = R.dimen.sns_face_mask_page_indicator_padding_bottom;
    public static final int sns_face_mask_page_indicator_radius = R.dimen.sns_face_mask_page_indicator_radius;
    public static final int sns_following_marquee_streamer_horizontal = R.dimen.sns_following_marquee_streamer_horizontal;
    public static final int sns_treasure_drop_win_dialog_width = R.dimen.sns_treasure_drop_win_dialog_width;

    /**
     * Each name matches its R field exactly; if that R field is renamed or removed, this class
     * stops compiling, which surfaces the break here before any caller.
     */
    public static final int sns_half_grid_padding = R.dimen.sns_half_grid_padding;
    public static final int sns_levels_badge_size_medium = R.dimen.sns_levels_badge_size_medium;
    public static final int sns_mini_min_toolbar_height = R.dimen.sns_mini_min_toolbar_height;
    public static final int sns_mini_profile_top_offset = R.dimen.sns_mini_profile_top_offset;
    public static final int sns_streamer_profile_top_streamer_circle_horizontal_padding = R.dimen.sns_streamer_profile_top_streamer_circle_horizontal_padding;

    /**
     * sns_grid_padding, sns_half_grid_padding and sns_quarter_grid_padding are three separate ids;
     * their values are whatever the dimen resources define, and this class does no arithmetic
     * between them.
     */
    public static final int sns_grid_padding = R.dimen.sns_grid_padding;
    public static final int sns_battles_status_view_top_padding = R.dimen.sns_battles_status_view_top_padding;
    public static final int sns_battles_status_view_bottom_padding = R.dimen.sns_battles_status_view_bottom_padding;
    public static final int sns_battles_status_view_horizontal_padding = R.dimen.sns_battles_status_view_horizontal_padding;
    public static final int sns_battles_status_view_corner_radius = R.dimen.sns_battles_status_view_corner_radius;

    /**
     * A caller needing a size in pixels for layout code should resolve the id once through
     * Resources rather than use the int here, which is only the resource's id.
     */
    public static final int sns_quarter_grid_padding = R.dimen.sns_quarter_grid_padding;
    public static final int sns_card_top_streamer_left_padding = R.dimen.sns_card_top_streamer_left_padding;
    public static final int sns_card_top_streamer_padding = R.dimen.sns_card_top_streamer_padding;
    public static final int sns_top_streamer_top_padding = R.dimen.sns_top_streamer_top_padding;
    public static final int sns_top_streamer_circle_padding = R.dimen.sns_top_streamer_circle_padding;
    public static final int sns_video_top_streamer_left_padding = R.dimen.sns_video_top_streamer_left_padding;
    public static final int sns_top_streamer_top_padding_streamer = R.dimen.sns_top_streamer_top_padding_streamer;
    public static final int sns_video_top_streamer_right_padding = R.dimen.sns_video_top_streamer_right_padding;
    public static final int sns_streamer_profile_toolbar_height = R.dimen.sns_streamer_profile_toolbar_height;
    public static final int sns_viewer_list_header_height = R.dimen.sns_viewer_list_header_height;
    public static final int sns_treasure_chest_animation_side_padding = R.dimen.sns_treasure_chest_animation_side_padding;
    public static final int sns_broadcast_chat_messages_height = R.dimen.sns_broadcast_chat_messages_height;
    public static final int sns_battles_chat_messages_height = R.dimen.sns_battles_chat_messages_height;
    public static final int sns_broadcast_animating_gift_msgs_min_top = R.dimen.sns_broadcast_animating_gift_msgs_min_top;

    /**
     * Final like every field here, so no caller can point the name at another dimension at run
     * time.
     */
    public static final int sns_dmd_info_size = R.dimen.sns_dmd_info_size;
}
