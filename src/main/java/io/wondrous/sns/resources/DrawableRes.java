/*
 * Mirrors drawable resource ids from R.drawable of io.wondrous.sns as static int fields, reached
 * through DrawableRes instead of R.drawable. The private constructor leaves only static access,
 * and each field is a final copy of the R id with the same name, so removing a drawable from the
 * resources breaks compilation of this class.
 */
package io.wondrous.sns.resources;

import io.wondrous.sns.R;

/**
 * Drawable resources of io.wondrous.sns, by name.
 */
public final class DrawableRes {

    /**
     * Private and empty, so no instance is made outside the class.
     */
    private DrawableRes() {
    }

    /**
     * These are ids only; a Drawable is built when a caller resolves one, for example with
     * ContextCompat.getDrawable, and drawables from the same resource can share constant state, so
     * mutate() is needed before tinting one without changing the others.
     */
    public static final int sns_ic_bc_vip_lrg = R.drawable.sns_ic_bc_vip_lrg;
    /**
     * sns_ic_default_profile_50_normal and the later sns_ic_default_profile_50 are distinct R
     * fields and therefore distinct ids, even though one name extends the other.
     */
    public static final int sns_ic_default_profile_50_normal = R.drawable.sns_ic_default_profile_50_normal;
    public static final int sns_ic_follow_active = R.drawable.sns_ic_follow_active;
    public static final int sns_ic_follow_inactive = R.drawable.sns_ic_follow_inactive;
    public static final int sns_ic_live_top_streamer = R.drawable.sns_ic_live_top_streamer;
    public static final int sns_ic_mask_download_all = R.drawable.sns_ic_mask_download_all;
    public static final int sns_ic_mask_empty = R.drawable.sns_ic_mask_empty;
    public static final int sns_ic_mask_none = R.drawable.sns_ic_mask_none;
    public static final int sns_ic_top_gold_cup = R.drawable.sns_ic_top_gold_cup;
    public static final int sns_pill_top_streamer_normal = R.drawable.sns_pill_top_streamer_normal;
    public static final int sns_top_gifter_video_bg_normal = R.drawable.sns_top_gifter_video_bg_normal;

    /**
     * The names without an sns prefix are still read from io.wondrous.sns.R, so each resolves to
     * whatever resource that R class lists under the name.
     */
    public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;
    public static final int ic_action_send = R.drawable.ic_action_send;
    public static final int ic_kick = R.drawable.ic_kick;
    public static final int ic_report = R.drawable.ic_report;
    public static final int sns_empty_avatar_round = R.drawable.sns_empty_avatar_round;
    public static final int sns_feedback_banner = R.drawable.sns_feedback_banner;
    public static final int sns_ic_camera = R.drawable.sns_ic_camera;
    public static final int sns_ic_default_profile_50 = R.drawable.sns_ic_default_profile_50;
    public static final int sns_ic_mini_profile_admin = R.drawable.sns_ic_mini_profile_admin;
    public static final int sns_ic_profile_50 = R.drawable.sns_ic_profile_50;
    /**
     * The bronze and silver cups sit apart from the gold cup above; they are separate fields with
     * no ordering between them in this class.
     */
    public static final int sns_ic_top_bronze_cup = R.drawable.sns_ic_top_bronze_cup;
    public static final int sns_ic_top_silver_cup = R.drawable.sns_ic_top_silver_cup;
    public static final int sns_leaderboard_earnings_diamonds_bg = R.drawable.sns_leaderboard_earnings_diamonds_bg;
    public static final int sns_leaderboard_earnings_diamonds_icon = R.drawable.sns_leaderboard_earnings_diamonds_icon;
    public static final int sns_leaderboard_earnings_popular_bg = R.drawable.sns_leaderboard_earnings_popular_bg;
    public static final int sns_leaderboard_earnings_popular_icon = R.drawable.sns_leaderboard_earnings_popular_icon;
    public static final int sns_levels_badge_placeholder_inset = R.drawable.sns_levels_badge_placeholder_inset;
    public static final int sns_mini_profile_admin_btn_bg = R.drawable.sns_mini_profile_admin_btn_bg;
    public static final int sns_profile_favorite_pill = R.drawable.sns_profile_favorite_pill;
    public static final int sns_profile_favorite_pill_transparent = R.drawable.sns_profile_favorite_pill_transparent;

    /**
     * The three banner ids are separate fields; nothing here maps a value to one of them, so
     * choosing among them is left to callers.
     */
    public static final int tmg_promotions_norvevik_banner_blue = R.drawable.tmg_promotions_norvevik_banner_blue;
    public static final int tmg_promotions_norvevik_banner_red = R.drawable.tmg_promotions_norvevik_banner_red;
    public static final int tmg_promotions_norvevik_banner_orange = R.drawable.tmg_promotions_norvevik_banner_orange;

    /**
     * The four shoutout backgrounds are numbered only in their names and are not in an array; a
     * caller picking one by position must map it to a field itself, for example position 0 to
     * sns_chat_shoutout_background1.
     */
    public static final int sns_chat_shoutout_background1 = R.drawable.sns_chat_shoutout_background1;
    public static final int sns_chat_shoutout_background2 = R.drawable.sns_chat_shoutout_background2;
    public static final int sns_chat_shoutout_background3 = R.drawable.sns_chat_shoutout_background3;
    public static final int sns_chat_shoutout_background4 = R.drawable.sns_chat_shoutout_background4;
    public static final int sns_ic_bouncer = R.drawable.sns_ic_bouncer;
    public static final int sns_ic_top_user = R.drawable.sns_ic_top_user;
    public static final int sns_ic_vip_user = R.drawable.sns_ic_vip_user;
    public static final int sns_ic_gift_user = R.drawable.sns_ic_gift_user;
    public static final int sns_ic_gift_loading = R.drawable.sns_ic_gift_loading;
    public static final int sns_bg_stream_description = R.drawable.sns_bg_stream_description;
    public static final int sns_bg_stream_description_multiple_lines = R.drawable.sns_bg_stream_description_multiple_lines;
    public static final int sns_battle_challenger_header_bg_red = R.drawable.sns_battle_challenger_header_bg_red;
    public static final int sns_battles_rematch_bg = R.drawable.sns_battles_rematch_bg;
    public static final int sns_ic_battles_vs = R.drawable.sns_ic_battles_vs;
    public static final int sns_ic_battles_vs_waiting = R.drawable.sns_ic_battles_vs_waiting;
    public static final int bc_ic_touch_up = R.drawable.bc_ic_touch_up;
    public static final int bc_ic_mask = R.drawable.bc_ic_mask;
    public static final int bc_ic_gesture = R.drawable.bc_ic_gesture;
    public static final int bc_ic_backgrounds = R.drawable.bc_ic_backgrounds;
    public static final int sns_img_popcorn = R.drawable.sns_img_popcorn;
    public static final int sns_empty_no_connection = R.drawable.sns_empty_no_connection;
    public static final int sns_update_app = R.drawable.sns_update_app;
    public static final int sns_ic_bouncer_lg = R.drawable.sns_ic_bouncer_lg;
    /**
     * The three top fan icons are likewise separate fields, numbered 1 to 3 by name, with no array
     * or lookup to index them.
     */
    public static final int sns_ic_top_fan_1 = R.drawable.sns_ic_top_fan_1;
    public static final int sns_ic_top_fan_2 = R.drawable.sns_ic_top_fan_2;
    public static final int sns_ic_top_fan_3 = R.drawable.sns_ic_top_fan_3;
    public static final int sns_tchest_inchat = R.drawable.sns_tchest_inchat;

    /**
     * Final like every field here, so the names cannot be pointed at other drawables at run time.
     */
    public static final int sns_ic_live_top = R.drawable.sns_ic_live_top;
    public static final int sns_top_streamer_card_bg = R.drawable.sns_top_streamer_card_bg;
    public static final int sns_top_streamer_video_bg = R.drawable.sns_top_streamer_video_bg;
    public static final int sns_foreground_state_selector_drawable_ripple = R.drawable.sns_foreground_state_selector_drawable_ripple;
}
