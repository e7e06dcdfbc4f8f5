/*
 * Mirrors layout resource ids from R.layout of io.wondrous.sns as static int fields, so callers
 * can name a layout through LayoutRes instead of R.layout. The private constructor leaves only
 * static access. Every field is a final copy of the R field with the same name, and the blank
 * lines only group fields without changing how any of them behaves.
 */
package io.wondrous.sns.resources;

import io.wondrous.sns.R;

/**
 * Layout resources of io.wondrous.sns, by name.
 */
public final class LayoutRes {

    /**
     * Private and empty, so no instance is made outside the class.
     */
    private LayoutRes() {
    }

    /**
     * Layout ids for inflation: a caller passes one to LayoutInflater.inflate or setContentView,
     * and with inflate it is the root and attachToRoot arguments, not this id, that decide whether
     * the new view is added to a parent.
     */
    public static final int sns_battles_feed_item = R.layout.sns_battles_feed_item;
    public static final int sns_broadcast_control_face_mask_item = R.layout.sns_broadcast_control_face_mask_item;
    public static final int sns_broadcast_face_mask_downloadable_item = R.layout.sns_broadcast_face_mask_downloadable_item;
    /**
     * Field names copy the R names character for character, so searching for a layout's file name
     * finds its constant here.
     */
    public static final int sns_broadcast_face_mast_item_page = R.layout.sns_broadcast_face_mast_item_page;
    public static final int sns_favorite_marquee_item = R.layout.sns_favorite_marquee_item;
    public static final int sns_favorite_marquee_more_item = R.layout.sns_favorite_marquee_more_item;
    public static final int sns_fragment_face_mask = R.layout.sns_fragment_face_mask;
    public static final int sns_fragment_tabbed_live_feed = R.layout.sns_fragment_tabbed_live_feed;
    public static final int sns_fragment_treasure_drop_reward = R.layout.sns_fragment_treasure_drop_reward;
    public static final int sns_live_tools_level_progress_view = R.layout.sns_live_tools_level_progress_view;
    public static final int sns_live_tools_top_fan_item = R.layout.sns_live_tools_top_fan_item;
    public static final int sns_treasure_drop_fragment = R.layout.sns_treasure_drop_fragment;
    public static final int sns_tooltip_custom_layout = R.layout.sns_tooltip_custom_layout;
    public static final int sns_upcoming_shows_header = R.layout.sns_upcoming_shows_header;
    public static final int sns_upcoming_shows_item = R.layout.sns_upcoming_shows_item;

    /**
     * Assigned straight from R.layout, so deleting or renaming a layout file makes this class fail
     * to compile, surfacing the break before any caller.
     */
    public static final int sns_activity_blocked_users = R.layout.sns_activity_blocked_users;
    public static final int sns_blocked_user_item = R.layout.sns_blocked_user_item;
    public static final int sns_event_item = R.layout.sns_event_item;
    public static final int sns_fragment_decor_tabs = R.layout.sns_fragment_decor_tabs;
    public static final int sns_fragment_earn_credits = R.layout.sns_fragment_earn_credits;
    public static final int sns_fragment_gift_menu = R.layout.sns_fragment_gift_menu;
    /**
     * sns_fragment_legacy_mini_profile and sns_fragment_mini_profile are two separate layouts with
     * separate ids; nothing in this class chooses between them.
     */
    public static final int sns_fragment_legacy_mini_profile = R.layout.sns_fragment_legacy_mini_profile;
    public static final int sns_fragment_level_progress = R.layout.sns_fragment_level_progress;
    public static final int sns_fragment_mini_profile = R.layout.sns_fragment_mini_profile;
    public static final int sns_fragment_recharge = R.layout.sns_fragment_recharge;
    public static final int sns_fragment_stream_history = R.layout.sns_fragment_stream_history;
    public static final int sns_fragment_streamer_bonus_history = R.layout.sns_fragment_streamer_bonus_history;
    public static final int sns_fragment_streamer_profile = R.layout.sns_fragment_streamer_profile;
    public static final int sns_leaderboard_fragment_view = R.layout.sns_leaderboard_fragment_view;
    /**
     * The leaderboard header, item, list item and top item layouts are four separate ids; an
     * adapter that shows several of them has to map each of its view types to the right one
     * itself, since the ids carry no view-type meaning.
     */
    public static final int sns_leaderboard_header = R.layout.sns_leaderboard_header;
    public static final int sns_leaderboard_item = R.layout.sns_leaderboard_item;
    public static final int sns_leaderboard_list_item = R.layout.sns_leaderboard_list_item;
    public static final int sns_leaderboard_top_item = R.layout.sns_leaderboard_top_item;
    public static final int sns_level_group_tile = R.layout.sns_level_group_tile;
    public static final int sns_level_rewards_header = R.layout.sns_level_rewards_header;
    public static final int sns_live_tab = R.layout.sns_live_tab;
    public static final int sns_loading_retry_view = R.layout.sns_loading_retry_view;
    public static final int sns_previous_stremaer_search_result_item = R.layout.sns_previous_stremaer_search_result_item;
    public static final int sns_recharge_bottom_sheet = R.layout.sns_recharge_bottom_sheet;
    public static final int sns_streamer_bonus_view = R.layout.sns_streamer_bonus_view;

    /**
     * The promotion layouts are independent ids, including the banner layout, which this class
     * does not tie to its containing fragment layout.
     */
    public static final int sns_fragment_promotions_norvevik = R.layout.sns_fragment_promotions_norvevik;
    public static final int sns_fragment_promotions_norvevik_banner = R.layout.sns_fragment_promotions_norvevik_banner;
    public static final int sns_fragment_promotions_podcoin = R.layout.sns_fragment_promotions_podcoin;

    public static final int sns_chat_shoutouts_container_include = R.layout.sns_chat_shoutouts_container_include;
    public static final int sns_fragment_next_date_dates = R.layout.sns_fragment_next_date_dates;
    public static final int sns_next_date_end_dialog = R.layout.sns_next_date_end_dialog;
    public static final int sns_battles_opponent = R.layout.sns_battles_opponent;
    public static final int sns_battles_start_dialog = R.layout.sns_battles_start_dialog;
    public static final int sns_chat_input_fragment = R.layout.sns_chat_input_fragment;
    public static final int sns_battles_challenges_fragment = R.layout.sns_battles_challenges_fragment;
    public static final int sns_battles_challenger_list_item = R.layout.sns_battles_challenger_list_item;
    public static final int sns_fragment_next_date_filter = R.layout.sns_fragment_next_date_filter;
    public static final int sns_next_date_user_item_view = R.layout.sns_next_date_user_item_view;
    public static final int sns_battles_loading = R.layout.sns_battles_loading;
    public static final int sns_battles_loading_complete = R.layout.sns_battles_loading_complete;
    public static final int sns_battles_tag_dialog = R.layout.sns_battles_tag_dialog;
    public static final int sns_tag_item = R.layout.sns_tag_item;
    /**
     * The three streak gift message layouts are separate ids; the left and right mini variants are
     * not derived from the full one here, so each must exist as its own layout file.
     */
    public static final int sns_streak_gift_message = R.layout.sns_streak_gift_message;
    public static final int sns_streak_gift_message_mini_left = R.layout.sns_streak_gift_message_mini_left;
    public static final int sns_streak_gift_message_mini_right = R.layout.sns_streak_gift_message_mini_right;
    public static final int sns_start_broadcast = R.layout.sns_start_broadcast;
    public static final int sns_broadcast_unsupported_fragment = R.layout.sns_broadcast_unsupported_fragment;
    public static final int sns_battle_challenger_header = R.layout.sns_battle_challenger_header;
    public static final int sns_battles_challenger = R.layout.sns_battles_challenger;
    public static final int sns_battles_rematch = R.layout.sns_battles_rematch;
    public static final int sns_battles_vs_btn = R.layout.sns_battles_vs_btn;
    public static final int sns_activity_live_broadcast = R.layout.sns_activity_live_broadcast;
    public static final int sns_top_fan_item = R.layout.sns_top_fan_item;
    public static final int sns_activity_start_live_broadcast_for_user = R.layout.sns_activity_start_live_broadcast_for_user;
    public static final int sns_inappropriate_description_dialog = R.layout.sns_inappropriate_description_dialog;
    public static final int sns_video_advertising_view = R.layout.sns_video_advertising_view;

    /**
     * Like the rest, each of these ids is only valid for inflation with a Context whose resources
     * contain the layout.
     */
    public static final int sns_magic_menu_item = R.layout.sns_magic_menu_item;
    public static final int sns_guest_view_layout = R.layout.sns_guest_view_layout;
    public static final int sns_bouncer_dialog = R.layout.sns_bouncer_dialog;
    public static final int sns_bouncer_education_dialog = R.layout.sns_bouncer_education_dialog;
    public static final int sns_stats_view = R.layout.sns_stats_view;
    public static final int sns_unlockables_action_item = R.layout.sns_unlockables_action_item;
    public static final int sns_multi_state_view = R.layout.sns_multi_state_view;
    public static final int sns_treasure_drop_dialog_fragment = R.layout.sns_treasure_drop_dialog_fragment;
    public static final int sns_fragment_fans_tab = R.layout.sns_fragment_fans_tab;
    public static final int sns_fans_fragment = R.layout.sns_fans_fragment;
    public static final int sns_guest_requests_fragment = R.layout.sns_guest_requests_fragment;
    public static final int sns_broadcast_viewers_fragment = R.layout.sns_broadcast_viewers_fragment;
    public static final int sns_header_layout = R.layout.sns_header_layout;
    public static final int sns_viewers_header_broadcaster_end = R.layout.sns_viewers_header_broadcaster_end;
    public static final int sns_join_guest_broadcast_nue_fragment = R.layout.sns_join_guest_broadcast_nue_fragment;
    public static final int sns_feed_item_contents = R.layout.sns_feed_item_contents;
    public static final int sns_chat_messages = R.layout.sns_chat_messages;

    /**
     * Final like every field here, so the name cannot be pointed at another layout at run time.
     */
    public static final int sns_video_calling_invite_card = R.layout.sns_video_calling_invite_card;
}
