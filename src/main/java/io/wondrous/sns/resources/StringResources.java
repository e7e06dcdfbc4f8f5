/*
 * Declares a final class holding only named int compile-time constants, with no methods or
 * instance state, whose values strictly rise in declaration order with gaps between some
 * neighbours.
 */
package io.wondrous.sns.resources;

/**
 * Every field is public static final int with a literal initializer, which makes it a constant
 * variable. Code that reads a field gets the literal copied into its own compiled form, and
 * reading one never triggers initialization of this class. After changing a value, recompile every
 * class that reads it, or that class keeps the old number.
 */
public final class StringResources {
    /**
     * Here the first unbroken run begins. The 39 fields from this one through
     * abc_toolbar_collapse_description take every value from 2131886080 to 2131886118, since
     * 2131886118 − 2131886080 + 1 = 39. All values in the class are distinct, so any of them can
     * appear together as case labels in one switch. A new field must take a number no other field
     * uses, or such a switch would stop compiling.
     */
    public static final int abc_action_bar_home_description = 2131886080;

    public static final int abc_action_bar_up_description = 2131886081;

    public static final int abc_action_menu_overflow_description = 2131886082;

    public static final int abc_action_mode_done = 2131886083;

    public static final int abc_activity_chooser_view_see_all = 2131886084;

    public static final int abc_activitychooserview_choose_application = 2131886085;

    public static final int abc_capital_off = 2131886086;

    public static final int abc_capital_on = 2131886087;

    public static final int abc_font_family_body_1_material = 2131886088;

    public static final int abc_font_family_body_2_material = 2131886089;

    public static final int abc_font_family_button_material = 2131886090;

    public static final int abc_font_family_caption_material = 2131886091;

    public static final int abc_font_family_display_1_material = 2131886092;

    public static final int abc_font_family_display_2_material = 2131886093;

    public static final int abc_font_family_display_3_material = 2131886094;

    public static final int abc_font_family_display_4_material = 2131886095;

    public static final int abc_font_family_headline_material = 2131886096;

    public static final int abc_font_family_menu_material = 2131886097;

    public static final int abc_font_family_subhead_material = 2131886098;

    public static final int abc_font_family_title_material = 2131886099;

    public static final int abc_menu_alt_shortcut_label = 2131886100;

    public static final int abc_menu_ctrl_shortcut_label = 2131886101;

    public static final int abc_menu_delete_shortcut_label = 2131886102;

    public static final int abc_menu_enter_shortcut_label = 2131886103;

    public static final int abc_menu_function_shortcut_label = 2131886104;

    public static final int abc_menu_meta_shortcut_label = 2131886105;

    public static final int abc_menu_shift_shortcut_label = 2131886106;

    public static final int abc_menu_space_shortcut_label = 2131886107;

    public static final int abc_menu_sym_shortcut_label = 2131886108;

    public static final int abc_prepend_shortcut_label = 2131886109;

    public static final int abc_search_hint = 2131886110;

    public static final int abc_searchview_description_clear = 2131886111;

    public static final int abc_searchview_description_query = 2131886112;

    public static final int abc_searchview_description_search = 2131886113;

    public static final int abc_searchview_description_submit = 2131886114;

    public static final int abc_searchview_description_voice = 2131886115;

    public static final int abc_shareactionprovider_share_with = 2131886116;

    public static final int abc_shareactionprovider_share_with_application = 2131886117;

    public static final int abc_toolbar_collapse_description = 2131886118;

    /**
     * Continues the opening run at 2131886119, one past abc_toolbar_collapse_description, so the
     * run is 40 values long in all.
     */
    public static final int about_me = 2131886119;

    /**
     * Three values, 2131886120 to 2131886122, are skipped before this field. It is 2131886123,
     * four above about_me, and nothing in this class uses the numbers in between.
     */
    public static final int app_name = 2131886123;

    public static final int appbar_scrolling_view_behavior = 2131886124;

    /**
     * Another three-value gap, 2131886125 to 2131886127, lies between
     * appbar_scrolling_view_behavior and this field.
     */
    public static final int block_dialog_message = 2131886128;

    public static final int bottom_sheet_behavior = 2131886129;

    public static final int btn_close = 2131886130;

    public static final int btn_continue = 2131886131;

    public static final int btn_drop = 2131886132;

    public static final int btn_ok = 2131886133;

    public static final int btn_ok_excl = 2131886134;

    public static final int btn_okay = 2131886135;

    public static final int btn_undo = 2131886136;

    public static final int cancel = 2131886137;

    public static final int character_counter_content_description = 2131886138;

    public static final int character_counter_pattern = 2131886139;

    /**
     * 26 values are skipped before this field, since 2131886166 − 2131886139 − 1 = 26. The common_
     * fields from here through common_signin_button_text_long form an unbroken run of 25, from
     * 2131886166 to 2131886190.
     */
    public static final int common_block = 2131886166;

    /**
     * Holds 2131886167, not the same value as sns_common_gender_female_abbreviated (2131887245).
     * Code comparing these ids treats the two fields as different, however alike their names.
     */
    public static final int common_gender_female_abbreviated = 2131886167;

    public static final int common_gender_male_abbreviated = 2131886168;

    public static final int common_google_play_services_enable_button = 2131886169;

    public static final int common_google_play_services_enable_text = 2131886170;

    public static final int common_google_play_services_enable_title = 2131886171;

    public static final int common_google_play_services_install_button = 2131886172;

    public static final int common_google_play_services_install_text = 2131886173;

    public static final int common_google_play_services_install_title = 2131886174;

    public static final int common_google_play_services_notification_channel_name = 2131886175;

    public static final int common_google_play_services_notification_ticker = 2131886176;

    public static final int common_google_play_services_unknown_issue = 2131886177;

    public static final int common_google_play_services_unsupported_text = 2131886178;

    public static final int common_google_play_services_update_button = 2131886179;

    public static final int common_google_play_services_update_text = 2131886180;

    public static final int common_google_play_services_update_title = 2131886181;

    public static final int common_google_play_services_updating_text = 2131886182;

    public static final int common_google_play_services_wear_update_text = 2131886183;

    public static final int common_menu_block = 2131886184;

    public static final int common_new = 2131886185;

    public static final int common_new_excl = 2131886186;

    public static final int common_open_on_phone = 2131886187;

    public static final int common_report = 2131886188;

    public static final int common_signin_button_text = 2131886189;

    public static final int common_signin_button_text_long = 2131886190;

    /**
     * The largest jump in the class sits between common_signin_button_text_long and this field,
     * with 2131886923 − 2131886190 − 1 = 732 unused values.
     */
    public static final int define_roundedimageview = 2131886923;

    public static final int distance_km = 2131886924;

    public static final int distance_mi = 2131886925;

    /**
     * Two values, 2131886926 and 2131886927, are skipped between distance_mi and this field.
     */
    public static final int error_api = 2131886928;

    /**
     * Holds 2131886930, leaving 2131886929 unused between error_api and this field. From here
     * through error_unknown the values run without a break, from 2131886930 to 2131886935.
     */
    public static final int error_network_msv = 2131886930;

    public static final int error_no_browser = 2131886931;

    public static final int error_title_network = 2131886932;

    public static final int error_title_unknown = 2131886933;

    public static final int error_unexpected = 2131886934;

    public static final int error_unknown = 2131886935;

    /**
     * Holds 2131886937, leaving 2131886936 unused after error_unknown.
     */
    public static final int errors_generic_default_try_again = 2131886937;

    /**
     * Holds 2131886939, one value past the single unused 2131886938. It and
     * fab_transformation_sheet_behavior occupy 2131886939 and 2131886940.
     */
    public static final int fab_transformation_scrim_behavior = 2131886939;

    public static final int fab_transformation_sheet_behavior = 2131886940;

    /**
     * Four values, 2131886941 to 2131886944, are skipped before this field.
     */
    public static final int fcm_fallback_notification_channel_label = 2131886945;

    /**
     * Four more values, 2131886946 to 2131886949, are skipped between
     * fcm_fallback_notification_channel_label and this field.
     */
    public static final int gift = 2131886950;

    /**
     * Five values, 2131886951 to 2131886955, are skipped before this field.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131886956;

    /**
     * Nine values, 2131886957 to 2131886965, are skipped before this field. It then starts an
     * unbroken run of ten, from 2131886966 through 2131886975, that ends at
     * library_roundedimageview_repositoryLink.
     */
    public static final int launch_no_connection = 2131886966;

    public static final int library_roundedimageview_author = 2131886967;

    public static final int library_roundedimageview_authorWebsite = 2131886968;

    public static final int library_roundedimageview_isOpenSource = 2131886969;

    public static final int library_roundedimageview_libraryDescription = 2131886970;

    public static final int library_roundedimageview_libraryName = 2131886971;

    public static final int library_roundedimageview_libraryVersion = 2131886972;

    public static final int library_roundedimageview_libraryWebsite = 2131886973;

    public static final int library_roundedimageview_licenseId = 2131886974;

    public static final int library_roundedimageview_repositoryLink = 2131886975;

    /**
     * Ten values, 2131886976 to 2131886985, are unused between
     * library_roundedimageview_repositoryLink and this field.
     */
    public static final int message_sent = 2131886986;

    /**
     * Three values, 2131886987 to 2131886989, are skipped before this field.
     */
    public static final int missing = 2131886990;

    /**
     * Two values, 2131886991 and 2131886992, are skipped. This field and
     * mtrl_chip_close_icon_content_description are then consecutive, at 2131886993 and 2131886994.
     */
    public static final int more = 2131886993;

    public static final int mtrl_chip_close_icon_content_description = 2131886994;

    /**
     * Four values, 2131886995 to 2131886998, are skipped before this field.
     */
    public static final int not_now = 2131886999;

    /**
     * Three values, 2131887000 to 2131887002, are skipped. This field and the four path_ fields
     * after it take 2131887003 through 2131887007 with no break.
     */
    public static final int password_toggle_content_description = 2131887003;

    public static final int path_password_eye = 2131887004;

    public static final int path_password_eye_mask_strike_through = 2131887005;

    public static final int path_password_eye_mask_visible = 2131887006;

    public static final int path_password_strike_through = 2131887007;

    /**
     * 29 values, 2131887008 to 2131887036, are unused before this field. After it the single value
     * 2131887038 is skipped before the next field.
     */
    public static final int report_thanks = 2131887037;

    public static final int s1 = 2131887039;

    public static final int s2 = 2131887040;

    public static final int s3 = 2131887041;

    public static final int s4 = 2131887042;

    public static final int s5 = 2131887043;

    public static final int s6 = 2131887044;

    public static final int s7 = 2131887045;

    public static final int say_hi_button = 2131887046;

    /**
     * Holds 2131887048, leaving 2131887047 unused between say_hi_button and this field.
     */
    public static final int search_menu_title = 2131887048;

    /**
     * Eight values, 2131887049 to 2131887056, are skipped here. From this field the sns_ constants
     * form the longest unbroken run in the class: 677 fields, one per value from 2131887057
     * through 2131887733 at sns_watch_videos_template, since 2131887733 − 2131887057 + 1 = 677.
     * Adding a field inside the run means picking a number outside it, because every number in the
     * range is already taken.
     */
    public static final int sns_accept_btn = 2131887057;

    public static final int sns_activate_td_message = 2131887058;

    public static final int sns_activate_treasure_drop_error = 2131887059;

    public static final int sns_add_bouncer = 2131887060;

    public static final int sns_add_friend = 2131887061;

    public static final int sns_add_friend_user = 2131887062;

    public static final int sns_battle_hashtag = 2131887063;

    public static final int sns_battles_accept_challenges_toggle = 2131887064;

    public static final int sns_battles_challenge = 2131887065;

    public static final int sns_battles_challenge_rejected = 2131887066;

    public static final int sns_battles_challenges_reject_all = 2131887067;

    public static final int sns_battles_challenges_title = 2131887068;

    public static final int sns_battles_cool_down_pill = 2131887069;

    public static final int sns_battles_end_guest_broadcast_snackbar = 2131887070;

    public static final int sns_battles_forfeit_dialog_message = 2131887071;

    public static final int sns_battles_forfeit_dialog_title = 2131887072;

    public static final int sns_battles_forfeit_during_countdown = 2131887073;

    public static final int sns_battles_forfeit_end_stream_btn = 2131887074;

    public static final int sns_battles_forfeit_leave_battle_btn = 2131887075;

    public static final int sns_battles_forfeit_skips_exceeded = 2131887076;

    public static final int sns_battles_forfeit_skips_remaining = 2131887077;

    public static final int sns_battles_gift_message = 2131887078;

    public static final int sns_battles_gift_message_no_data = 2131887079;

    public static final int sns_battles_info_dialog_message = 2131887080;

    public static final int sns_battles_info_dialog_title = 2131887081;

    public static final int sns_battles_invalid_challenge = 2131887082;

    public static final int sns_battles_last_call_alert = 2131887083;

    public static final int sns_battles_last_call_pill = 2131887084;

    public static final int sns_battles_loading_get_ready = 2131887085;

    public static final int sns_battles_loading_get_ready_viewer = 2131887086;

    public static final int sns_battles_lose_chat_streamer = 2131887087;

    public static final int sns_battles_lose_chat_viewer = 2131887088;

    public static final int sns_battles_maintenance = 2131887089;

    public static final int sns_battles_maintenance_button = 2131887090;

    public static final int sns_battles_maintenance_toast = 2131887091;

    public static final int sns_battles_no_winner = 2131887092;

    public static final int sns_battles_not_accepting_challenges = 2131887093;

    public static final int sns_battles_nue_headline = 2131887094;

    public static final int sns_battles_nue_text = 2131887095;

    public static final int sns_battles_outgoing_challenge_cancelled = 2131887096;

    public static final int sns_battles_pending_dialog_finding_opponent = 2131887097;

    public static final int sns_battles_pending_dialog_waiting_opponent = 2131887098;

    public static final int sns_battles_rejoining_broadcast = 2131887099;

    public static final int sns_battles_rematch = 2131887100;

    public static final int sns_battles_rematch_accepted = 2131887101;

    public static final int sns_battles_rematch_rejected = 2131887102;

    public static final int sns_battles_rematch_snackbar = 2131887103;

    public static final int sns_battles_rematch_title = 2131887104;

    public static final int sns_battles_rematch_waiting = 2131887105;

    public static final int sns_battles_start_dialog_accept_challenges = 2131887106;

    public static final int sns_battles_start_dialog_instant_battle = 2131887107;

    public static final int sns_battles_start_dialog_message = 2131887108;

    public static final int sns_battles_start_dialog_message_no_favorites = 2131887109;

    public static final int sns_battles_start_dialog_no_mutuals = 2131887110;

    public static final int sns_battles_start_dialog_title = 2131887111;

    public static final int sns_battles_tab_title = 2131887112;

    public static final int sns_battles_tag_dialog_find_opponent = 2131887113;

    public static final int sns_battles_tag_dialog_message = 2131887114;

    public static final int sns_battles_tag_dialog_send_challenge = 2131887115;

    public static final int sns_battles_tag_dialog_title = 2131887116;

    public static final int sns_battles_timer_format = 2131887117;

    public static final int sns_battles_tooltip = 2131887118;

    public static final int sns_battles_win_chat_streamer = 2131887119;

    public static final int sns_battles_win_chat_viewer = 2131887120;

    public static final int sns_battles_wins = 2131887121;

    public static final int sns_block_confirm_title = 2131887122;

    public static final int sns_blocked_user_unblock_dialog_body = 2131887123;

    public static final int sns_blocked_users_activity_title = 2131887124;

    public static final int sns_blocked_users_blocked_on = 2131887125;

    public static final int sns_blocked_users_blocked_over_month = 2131887126;

    public static final int sns_blocked_users_empty_list = 2131887127;

    public static final int sns_blocked_users_search_action_title = 2131887128;

    public static final int sns_blocked_users_search_hint = 2131887129;

    public static final int sns_blocked_users_search_no_results = 2131887130;

    public static final int sns_blocked_users_snack_bar_error = 2131887131;

    public static final int sns_blocked_users_snack_bar_retry = 2131887132;

    public static final int sns_blocked_users_unblock_dialog_body = 2131887133;

    public static final int sns_blocked_users_unblock_dialog_confirmation = 2131887134;

    public static final int sns_blocked_users_unblock_dialog_title = 2131887135;

    public static final int sns_blocked_users_unblock_undo_multiple = 2131887136;

    public static final int sns_blocked_users_unblock_undo_single = 2131887137;

    public static final int sns_bouncer_dialog_message = 2131887138;

    public static final int sns_bouncer_dialog_message_female = 2131887139;

    public static final int sns_bouncer_dialog_message_male = 2131887140;

    public static final int sns_bouncer_dialog_title = 2131887141;

    public static final int sns_bouncer_education_message = 2131887142;

    public static final int sns_bouncer_education_title = 2131887143;

    public static final int sns_bouncer_kick_out = 2131887144;

    public static final int sns_bouncer_kick_out_name = 2131887145;

    public static final int sns_bouncer_kicked_message = 2131887146;

    public static final int sns_bouncer_maintenance = 2131887147;

    public static final int sns_bouncers_activity_title = 2131887148;

    public static final int sns_bouncers_empty = 2131887149;

    public static final int sns_broacaster_thanks_gifts_prefill = 2131887150;

    public static final int sns_broadcast_banner_msg = 2131887151;

    public static final int sns_broadcast_block = 2131887152;

    public static final int sns_broadcast_block_user = 2131887153;

    public static final int sns_broadcast_chat_followed = 2131887154;

    public static final int sns_broadcast_chat_joined = 2131887155;

    public static final int sns_broadcast_chat_msg_alternate_banned = 2131887156;

    public static final int sns_broadcast_chat_msg_banned = 2131887157;

    public static final int sns_broadcast_chat_msg_content_warning = 2131887158;

    public static final int sns_broadcast_chat_msg_sent_gift = 2131887159;

    public static final int sns_broadcast_connection_msg = 2131887160;

    public static final int sns_broadcast_end_error = 2131887161;

    public static final int sns_broadcast_end_msg = 2131887162;

    public static final int sns_broadcast_ended = 2131887163;

    public static final int sns_broadcast_error_duplicate_message = 2131887164;

    public static final int sns_broadcast_follow = 2131887165;

    public static final int sns_broadcast_follow_female = 2131887166;

    public static final int sns_broadcast_follow_male = 2131887167;

    public static final int sns_broadcast_follow_name = 2131887168;

    public static final int sns_broadcast_follow_unknown = 2131887169;

    public static final int sns_broadcast_following = 2131887170;

    public static final int sns_broadcast_gift_animating_message = 2131887171;

    public static final int sns_broadcast_gift_animating_message_unnamed = 2131887172;

    public static final int sns_broadcast_gifters_empty = 2131887173;

    public static final int sns_broadcast_go_settings = 2131887174;

    public static final int sns_broadcast_hint_add_description = 2131887175;

    public static final int sns_broadcast_interuption = 2131887176;

    public static final int sns_broadcast_kick_confirmation_kick_out = 2131887177;

    public static final int sns_broadcast_kick_confirmation_message = 2131887178;

    public static final int sns_broadcast_kick_confirmation_title = 2131887179;

    public static final int sns_broadcast_kicked_confirmation = 2131887180;

    public static final int sns_broadcast_leave = 2131887181;

    public static final int sns_broadcast_load_error = 2131887182;

    public static final int sns_broadcast_lost_connection = 2131887183;

    public static final int sns_broadcast_maintenance = 2131887184;

    public static final int sns_broadcast_menu_report = 2131887185;

    public static final int sns_broadcast_mini_profile_chat_hint = 2131887186;

    public static final int sns_broadcast_mini_profile_error_dialog_title = 2131887187;

    public static final int sns_broadcast_mini_profile_hint = 2131887188;

    public static final int sns_broadcast_new_comments = 2131887189;

    public static final int sns_broadcast_next = 2131887190;

    public static final int sns_broadcast_no_camera = 2131887191;

    public static final int sns_broadcast_notif_body = 2131887192;

    public static final int sns_broadcast_notif_title = 2131887193;

    public static final int sns_broadcast_now_followed = 2131887194;

    public static final int sns_broadcast_now_following = 2131887195;

    public static final int sns_broadcast_now_following_abbrev = 2131887196;

    public static final int sns_broadcast_now_unfollowing = 2131887197;

    public static final int sns_broadcast_permissions_body = 2131887198;

    public static final int sns_broadcast_permissions_body_w_storage = 2131887199;

    public static final int sns_broadcast_permissions_title = 2131887200;

    public static final int sns_broadcast_pref_title = 2131887201;

    /**
     * The nine push_msg fields hold consecutive values, so within this block msgN equals
     * 2131887201 + N. For example, sns_broadcast_push_msg5 is 2131887201 + 5 = 2131887206.
     */
    public static final int sns_broadcast_push_msg1 = 2131887202;

    public static final int sns_broadcast_push_msg2 = 2131887203;

    public static final int sns_broadcast_push_msg3 = 2131887204;

    public static final int sns_broadcast_push_msg4 = 2131887205;

    public static final int sns_broadcast_push_msg5 = 2131887206;

    public static final int sns_broadcast_push_msg6 = 2131887207;

    public static final int sns_broadcast_push_msg7 = 2131887208;

    public static final int sns_broadcast_push_msg8 = 2131887209;

    public static final int sns_broadcast_push_msg9 = 2131887210;

    /**
     * Holds 2131887211, one past sns_broadcast_push_msg9, so the push_ fields from msg1 through
     * this one fill 2131887202 to 2131887211 without a gap.
     */
    public static final int sns_broadcast_push_title = 2131887211;

    public static final int sns_broadcast_report_user = 2131887212;

    public static final int sns_broadcast_sent_gift = 2131887213;

    public static final int sns_broadcast_share = 2131887214;

    public static final int sns_broadcast_skip = 2131887215;

    public static final int sns_broadcast_suspended_body = 2131887216;

    public static final int sns_broadcast_suspended_detail = 2131887217;

    public static final int sns_broadcast_suspendeded_title = 2131887218;

    /**
     * The eight tip_ fields hold consecutive values, so within this block tip_N equals 2131887218
     * + N. For example, sns_broadcast_tip_4 is 2131887218 + 4 = 2131887222.
     */
    public static final int sns_broadcast_tip_1 = 2131887219;

    public static final int sns_broadcast_tip_2 = 2131887220;

    public static final int sns_broadcast_tip_3 = 2131887221;

    public static final int sns_broadcast_tip_4 = 2131887222;

    public static final int sns_broadcast_tip_5 = 2131887223;

    public static final int sns_broadcast_tip_6 = 2131887224;

    public static final int sns_broadcast_tip_7 = 2131887225;

    public static final int sns_broadcast_tip_8 = 2131887226;

    public static final int sns_broadcast_tip_viewer_1 = 2131887227;

    /**
     * Holds 2131887228, directly after sns_broadcast_tip_viewer_1 at 2131887227. Here the numeric
     * suffix in the name does not match the step in value.
     */
    public static final int sns_broadcast_tip_viewer_3 = 2131887228;

    public static final int sns_broadcast_unfollow = 2131887229;

    public static final int sns_broadcast_unfollow_name = 2131887230;

    public static final int sns_broadcast_view_convo = 2131887231;

    public static final int sns_broadcast_viewers_empty = 2131887232;

    public static final int sns_broadcast_welcome = 2131887233;

    public static final int sns_broadcaster_end_send_chat = 2131887234;

    public static final int sns_broadcaster_end_thanks_no_message = 2131887235;

    public static final int sns_broadcaster_end_thanks_no_selection = 2131887236;

    public static final int sns_btn_no = 2131887237;

    public static final int sns_btn_yes = 2131887238;

    /**
     * Holds 2131887239, a different value from cancel (2131886137). Lookups or comparisons by id
     * see these as two separate entries.
     */
    public static final int sns_cancel = 2131887239;

    public static final int sns_cashout = 2131887240;

    public static final int sns_chat_gift_education_female = 2131887241;

    public static final int sns_chat_gift_education_male = 2131887242;

    public static final int sns_chat_gift_education_title = 2131887243;

    public static final int sns_chat_sent = 2131887244;

    /**
     * The three sns_common_gender_ fields are consecutive, from 2131887245 to 2131887247. They do
     * not share values with the two common_gender_ fields near the top of the class.
     */
    public static final int sns_common_gender_female_abbreviated = 2131887245;

    public static final int sns_common_gender_male_abbreviated = 2131887246;

    public static final int sns_common_gender_unknown_abbreviated = 2131887247;

    public static final int sns_complete_offers = 2131887248;

    public static final int sns_content_warning_app_promotion = 2131887249;

    public static final int sns_content_warning_delete = 2131887250;

    public static final int sns_content_warning_driving = 2131887251;

    public static final int sns_content_warning_drug_use = 2131887252;

    public static final int sns_content_warning_generic = 2131887253;

    public static final int sns_content_warning_nudity = 2131887254;

    public static final int sns_content_warning_title = 2131887255;

    public static final int sns_credit_card = 2131887256;

    public static final int sns_credits = 2131887257;

    public static final int sns_currency_earn_credits = 2131887258;

    public static final int sns_currency_recharge = 2131887259;

    public static final int sns_currency_recharge_title = 2131887260;

    public static final int sns_desc_gift = 2131887261;

    public static final int sns_desc_mute = 2131887262;

    public static final int sns_desc_send = 2131887263;

    public static final int sns_desc_sticker_source = 2131887264;

    public static final int sns_diamonds = 2131887265;

    public static final int sns_duration_format = 2131887266;

    public static final int sns_duration_less_than_minute = 2131887267;

    public static final int sns_earn_credits = 2131887268;

    public static final int sns_earn_free_credits = 2131887269;

    public static final int sns_ellipse_dot = 2131887270;

    public static final int sns_empty_broadcast_battles = 2131887271;

    public static final int sns_empty_broadcast_change_filters_button = 2131887272;

    public static final int sns_empty_broadcast_filters_button = 2131887273;

    public static final int sns_empty_broadcast_filters_used = 2131887274;

    public static final int sns_empty_broadcast_nearby = 2131887275;

    public static final int sns_empty_broadcast_new = 2131887276;

    public static final int sns_empty_broadcast_trending = 2131887277;

    public static final int sns_empty_broadcasts_following = 2131887278;

    public static final int sns_empty_state_meet_new_people = 2131887279;

    public static final int sns_empty_state_update_app = 2131887280;

    public static final int sns_empty_state_update_app_action = 2131887281;

    public static final int sns_end_broadcast = 2131887282;

    public static final int sns_end_guest_stream = 2131887283;

    public static final int sns_end_stream = 2131887284;

    public static final int sns_face_mask_load_error_dialog_message = 2131887285;

    public static final int sns_face_mask_load_error_dialog_title = 2131887286;

    public static final int sns_face_mask_maintenance_error_dialog_message = 2131887287;

    public static final int sns_face_mask_maintenance_error_dialog_title = 2131887288;

    public static final int sns_fans = 2131887289;

    public static final int sns_fans_all_time = 2131887290;

    public static final int sns_fans_this_week = 2131887291;

    public static final int sns_favorite_streamer_long_watch_tip = 2131887292;

    public static final int sns_favorite_streamer_tip = 2131887293;

    public static final int sns_favorite_streamer_tip_female = 2131887294;

    public static final int sns_favorite_streamer_tip_male = 2131887295;

    public static final int sns_favorites_activity_title = 2131887296;

    public static final int sns_favorites_blast_denied_body_multiple = 2131887297;

    public static final int sns_favorites_blast_denied_body_single = 2131887298;

    public static final int sns_favorites_blast_denied_title = 2131887299;

    public static final int sns_favorites_blast_header = 2131887300;

    public static final int sns_favorites_blast_message_sent = 2131887301;

    public static final int sns_favorites_blast_message_sent_error = 2131887302;

    public static final int sns_favorites_blast_place_holder = 2131887303;

    public static final int sns_favorites_blast_quick_message = 2131887304;

    public static final int sns_favorites_feed_header = 2131887305;

    public static final int sns_favorites_marquee_header = 2131887306;

    public static final int sns_favorites_marquee_view_all = 2131887307;

    public static final int sns_feature_unavailable = 2131887308;

    public static final int sns_feedback_email_body = 2131887309;

    public static final int sns_feedback_email_chooser_title = 2131887310;

    public static final int sns_feedback_email_subject = 2131887311;

    public static final int sns_feedback_popup_message = 2131887312;

    public static final int sns_feedback_popup_message_button = 2131887313;

    public static final int sns_feedback_popup_title = 2131887314;

    public static final int sns_followers_empty = 2131887315;

    public static final int sns_followers_empty_button = 2131887316;

    public static final int sns_following = 2131887317;

    public static final int sns_following_empty = 2131887318;

    public static final int sns_following_empty_button = 2131887319;

    public static final int sns_generic_error = 2131887320;

    public static final int sns_gift_not_available = 2131887321;

    public static final int sns_google_play = 2131887322;

    public static final int sns_guest = 2131887323;

    public static final int sns_guest_broadcast_education_first = 2131887324;

    public static final int sns_guest_broadcast_education_first_generic = 2131887325;

    public static final int sns_guest_broadcast_education_second = 2131887326;

    public static final int sns_guest_broadcast_education_second_female = 2131887327;

    public static final int sns_guest_broadcast_education_second_male = 2131887328;

    public static final int sns_guest_cancel_request_msg = 2131887329;

    public static final int sns_guest_cancel_request_negative = 2131887330;

    public static final int sns_guest_cancel_request_positive = 2131887331;

    public static final int sns_guest_cancel_request_title = 2131887332;

    public static final int sns_guest_gift_broadcaster_recharge = 2131887333;

    public static final int sns_guest_kick_confirmation_msg = 2131887334;

    public static final int sns_guest_kick_confirmation_msg_no_name = 2131887335;

    public static final int sns_guest_kick_confirmation_positive = 2131887336;

    public static final int sns_guest_kick_confirmation_title = 2131887337;

    public static final int sns_guest_kick_confirmation_title_no_name = 2131887338;

    public static final int sns_guest_maintenance_error = 2131887339;

    public static final int sns_guest_menu_send_gift = 2131887340;

    public static final int sns_guest_menu_view_profile = 2131887341;

    public static final int sns_guest_replace_confirmation_msg = 2131887342;

    public static final int sns_guest_replace_confirmation_msg_no_name = 2131887343;

    public static final int sns_guest_replace_confirmation_positive = 2131887344;

    public static final int sns_guest_replace_confirmation_title = 2131887345;

    public static final int sns_guest_replace_confirmation_title_no_name = 2131887346;

    public static final int sns_guest_request_accepted = 2131887347;

    public static final int sns_guest_request_sent = 2131887348;

    public static final int sns_guest_requests = 2131887349;

    public static final int sns_guest_requests_empty = 2131887350;

    public static final int sns_guest_unable_to_fetch_profile = 2131887351;

    public static final int sns_guest_unavailable_msg = 2131887352;

    public static final int sns_guest_unavailable_msg_generic = 2131887353;

    public static final int sns_guest_unavailable_title = 2131887354;

    public static final int sns_header_all_time_gifters = 2131887355;

    public static final int sns_header_gifters = 2131887356;

    public static final int sns_header_viewers = 2131887357;

    public static final int sns_hearts = 2131887358;

    public static final int sns_hint_type_message = 2131887359;

    public static final int sns_hint_type_message_live = 2131887360;

    public static final int sns_hour_am_lowercase = 2131887361;

    public static final int sns_hour_am_uppercase = 2131887362;

    public static final int sns_hour_pm_lowercase = 2131887363;

    public static final int sns_hour_pm_uppercase = 2131887364;

    public static final int sns_join_as_guest = 2131887365;

    public static final int sns_joining_broadcast = 2131887366;

    public static final int sns_kicked_as_a_guest = 2131887367;

    public static final int sns_last_broadcast = 2131887368;

    public static final int sns_leaderboard_activity_title = 2131887369;

    public static final int sns_leaderboard_follow_icon_content_description = 2131887370;

    public static final int sns_leaderboard_icon_content_description = 2131887371;

    public static final int sns_leaderboard_position_icon_content_description = 2131887372;

    public static final int sns_leaderboard_slice_all_time = 2131887373;

    public static final int sns_leaderboard_slice_now = 2131887374;

    public static final int sns_leaderboard_slice_this_week = 2131887375;

    public static final int sns_leaderboard_slice_today = 2131887376;

    public static final int sns_leaderboard_tab_most_popular = 2131887377;

    public static final int sns_leaderboard_tab_top_diamonds = 2131887378;

    public static final int sns_leaderboard_user_earnings_icon_content_description = 2131887379;

    public static final int sns_level_progress_activity_title = 2131887380;

    public static final int sns_level_progress_info_title = 2131887381;

    public static final int sns_level_rewards_header_format = 2131887382;

    public static final int sns_levels_info_activity_title = 2131887383;

    public static final int sns_levels_info_heading = 2131887384;

    public static final int sns_levels_info_row_battles = 2131887385;

    public static final int sns_levels_info_row_earn_diamonds = 2131887386;

    public static final int sns_levels_info_row_more = 2131887387;

    public static final int sns_levels_info_row_streak_bonus = 2131887388;

    public static final int sns_levels_info_row_viewing_minutes = 2131887389;

    public static final int sns_levels_sp_format = 2131887390;

    public static final int sns_live_broadcasts = 2131887391;

    public static final int sns_live_buy_currency = 2131887392;

    public static final int sns_live_content_msg = 2131887393;

    public static final int sns_live_filter_all = 2131887394;

    public static final int sns_live_filter_men = 2131887395;

    public static final int sns_live_filter_women = 2131887396;

    public static final int sns_live_filters_action_bar_right_button = 2131887397;

    public static final int sns_live_filters_activity_title = 2131887398;

    public static final int sns_live_filters_gender_anyone = 2131887399;

    public static final int sns_live_filters_gender_men = 2131887400;

    public static final int sns_live_filters_gender_women = 2131887401;

    public static final int sns_live_filters_interested_in = 2131887402;

    public static final int sns_live_filters_language = 2131887403;

    public static final int sns_live_filters_language_add = 2131887404;

    public static final int sns_live_filters_location = 2131887405;

    public static final int sns_live_filters_location_anywhere = 2131887406;

    public static final int sns_live_filters_wants_to_meet_anyone = 2131887407;

    public static final int sns_live_filters_wants_to_meet_both = 2131887408;

    public static final int sns_live_filters_wants_to_meet_men = 2131887409;

    public static final int sns_live_filters_wants_to_meet_women = 2131887410;

    public static final int sns_live_gifts_diamonds_dialog_body_broadcaster_disabled = 2131887411;

    public static final int sns_live_gifts_diamonds_dialog_body_broadcaster_enabled = 2131887412;

    public static final int sns_live_gifts_diamonds_dialog_body_viewer_disabled = 2131887413;

    public static final int sns_live_gifts_diamonds_dialog_body_viewer_enabled = 2131887414;

    public static final int sns_live_gifts_diamonds_dialog_title = 2131887415;

    public static final int sns_live_gifts_free = 2131887416;

    public static final int sns_live_gifts_free_send_error = 2131887417;

    public static final int sns_live_gifts_maintenance_msg = 2131887418;

    public static final int sns_live_gifts_maintenance_title = 2131887419;

    public static final int sns_live_gifts_text_bonus = 2131887420;

    public static final int sns_live_gifts_text_limited = 2131887421;

    public static final int sns_live_gifts_text_mystery = 2131887422;

    public static final int sns_live_gifts_text_new = 2131887423;

    public static final int sns_live_gifts_text_sale = 2131887424;

    public static final int sns_live_indicator = 2131887425;

    public static final int sns_live_languages_activity_title = 2131887426;

    public static final int sns_live_marquee_indicator = 2131887427;

    public static final int sns_live_tools_error_dialog_message = 2131887428;

    public static final int sns_live_tools_error_dialog_title = 2131887429;

    public static final int sns_live_tools_label_new = 2131887430;

    public static final int sns_live_tools_menu_block_list = 2131887431;

    public static final int sns_live_tools_menu_bouncers = 2131887432;

    public static final int sns_live_tools_menu_monthly_bonus = 2131887433;

    public static final int sns_live_tools_menu_send_feedback = 2131887434;

    public static final int sns_live_tools_menu_top_gifters = 2131887435;

    public static final int sns_magic_menu_backgrounds = 2131887436;

    public static final int sns_magic_menu_gestures = 2131887437;

    public static final int sns_magic_menu_masks = 2131887438;

    public static final int sns_magic_menu_touch_up = 2131887439;

    public static final int sns_max_guests_reached_msg = 2131887440;

    public static final int sns_max_guests_reached_title = 2131887441;

    public static final int sns_message_please_wait_for_response = 2131887442;

    public static final int sns_message_sent_to = 2131887443;

    public static final int sns_messages_not_accepting = 2131887444;

    public static final int sns_mini_profile_admin = 2131887445;

    public static final int sns_mini_profile_ban = 2131887446;

    public static final int sns_mini_profile_ban_confirmation_dialog_message = 2131887447;

    public static final int sns_mini_profile_ban_confirmation_dialog_positive = 2131887448;

    public static final int sns_mini_profile_ban_confirmation_dialog_title = 2131887449;

    public static final int sns_mini_profile_baned_confirmation = 2131887450;

    public static final int sns_mini_profile_delete_confirmation_dialog_message = 2131887451;

    public static final int sns_mini_profile_delete_confirmation_dialog_positive = 2131887452;

    public static final int sns_mini_profile_delete_confirmation_dialog_title = 2131887453;

    public static final int sns_mini_profile_delete_menu_title = 2131887454;

    public static final int sns_mini_profile_deleted_confirmation = 2131887455;

    public static final int sns_moderation_of_stream_description_body = 2131887456;

    public static final int sns_moderation_of_stream_description_title = 2131887457;

    public static final int sns_more_ellipsis = 2131887458;

    public static final int sns_nearby = 2131887459;

    public static final int sns_newest = 2131887460;

    public static final int sns_next_date_dates_empty_screen = 2131887461;

    public static final int sns_next_date_end_dialog_end_game_text = 2131887462;

    public static final int sns_next_date_end_dialog_end_stream_text = 2131887463;

    public static final int sns_next_date_end_dialog_title = 2131887464;

    public static final int sns_next_date_end_guest_dialog_body = 2131887465;

    public static final int sns_next_date_end_guest_dialog_positive_text = 2131887466;

    public static final int sns_next_date_end_guest_dialog_title = 2131887467;

    public static final int sns_next_date_filter_both = 2131887468;

    public static final int sns_next_date_filter_female = 2131887469;

    public static final int sns_next_date_filter_male = 2131887470;

    public static final int sns_next_date_filter_only_allow = 2131887471;

    public static final int sns_next_date_filter_people_close_in_age = 2131887472;

    public static final int sns_next_date_filter_people_near_me = 2131887473;

    public static final int sns_next_date_filter_save = 2131887474;

    public static final int sns_next_date_filter_want_to_date = 2131887475;

    public static final int sns_next_date_guest_disabled_dialog_message = 2131887476;

    public static final int sns_next_date_info_dialog_message = 2131887477;

    public static final int sns_next_date_info_dialog_title = 2131887478;

    public static final int sns_next_date_my_dates_title = 2131887479;

    public static final int sns_next_date_play_now_btn = 2131887480;

    public static final int sns_next_date_settings_tooltip = 2131887481;

    public static final int sns_next_date_start_game_tooltip = 2131887482;

    public static final int sns_next_date_success_on_change_filters_popup = 2131887483;

    public static final int sns_not_enough_credits_for_treasure_drop = 2131887484;

    public static final int sns_page_load_error = 2131887485;

    public static final int sns_paypal = 2131887486;

    public static final int sns_photo_select_title = 2131887487;

    public static final int sns_photo_sent = 2131887488;

    public static final int sns_photo_source = 2131887489;

    public static final int sns_recharge_continue = 2131887490;

    public static final int sns_recharge_currency_amount = 2131887491;

    public static final int sns_recharge_title = 2131887492;

    public static final int sns_record_guest_error_message = 2131887493;

    public static final int sns_record_guest_error_title = 2131887494;

    /**
     * The ten sns_region_ fields are consecutive, from 2131887495 through 2131887504. They are in
     * alphabetical order of name, like the class as a whole.
     */
    public static final int sns_region_africa = 2131887495;

    public static final int sns_region_east_asia = 2131887496;

    public static final int sns_region_eastern_europe = 2131887497;

    public static final int sns_region_latin_americas = 2131887498;

    public static final int sns_region_middle_east = 2131887499;

    public static final int sns_region_north_america = 2131887500;

    public static final int sns_region_oceania = 2131887501;

    public static final int sns_region_south_asia = 2131887502;

    public static final int sns_region_southeast_asia = 2131887503;

    public static final int sns_region_western_europe = 2131887504;

    public static final int sns_remove_bouncer = 2131887505;

    public static final int sns_remove_bouncer_dialog_message_one = 2131887506;

    public static final int sns_report_message = 2131887507;

    public static final int sns_request_to_join = 2131887508;

    public static final int sns_reward_video_free = 2131887509;

    public static final int sns_reward_video_message_description = 2131887510;

    public static final int sns_reward_video_message_description_alternative = 2131887511;

    public static final int sns_reward_video_message_negative_button = 2131887512;

    public static final int sns_reward_video_message_positive_button = 2131887513;

    public static final int sns_reward_video_message_title = 2131887514;

    public static final int sns_rewarded_tooltip_text = 2131887515;

    public static final int sns_rewarded_video_description = 2131887516;

    public static final int sns_section_live = 2131887517;

    public static final int sns_see_all = 2131887518;

    public static final int sns_select_all = 2131887519;

    public static final int sns_select_fans_chat = 2131887520;

    public static final int sns_select_none = 2131887521;

    public static final int sns_send_chat_gift_error = 2131887522;

    public static final int sns_share = 2131887523;

    public static final int sns_share_stream = 2131887524;

    public static final int sns_share_video = 2131887525;

    public static final int sns_shoutout_priority_hint = 2131887526;

    public static final int sns_start = 2131887527;

    public static final int sns_start_broadcast = 2131887528;

    public static final int sns_stop_streaming = 2131887529;

    public static final int sns_stream_duration = 2131887530;

    public static final int sns_stream_history_description = 2131887531;

    public static final int sns_stream_history_diamonds = 2131887532;

    public static final int sns_stream_history_empty_text = 2131887533;

    public static final int sns_stream_history_information_popup_body = 2131887534;

    public static final int sns_stream_history_new_fans = 2131887535;

    public static final int sns_stream_history_time_period = 2131887536;

    public static final int sns_stream_history_title = 2131887537;

    public static final int sns_stream_history_top_gifters = 2131887538;

    public static final int sns_stream_new_fans_empty_text = 2131887539;

    public static final int sns_stream_new_fans_no_data_text = 2131887540;

    public static final int sns_stream_top_gifters_no_data = 2131887541;

    public static final int sns_stream_viewers_empty_text = 2131887542;

    public static final int sns_stream_viewers_no_data_text = 2131887543;

    public static final int sns_streamer_bonus_activity_title = 2131887544;

    public static final int sns_streamer_bonus_calculation_description = 2131887545;

    public static final int sns_streamer_bonus_description_header = 2131887546;

    public static final int sns_streamer_bonus_description_title = 2131887547;

    public static final int sns_streamer_bonus_diamonds_earned = 2131887548;

    public static final int sns_streamer_bonus_history = 2131887549;

    public static final int sns_streamer_bonus_history_award_bonus_diamonds = 2131887550;

    public static final int sns_streamer_bonus_history_empty_screen = 2131887551;

    public static final int sns_streamer_bonus_history_live_hours = 2131887552;

    public static final int sns_streamer_bonus_label = 2131887553;

    public static final int sns_streamer_bonus_less_than_hour_left = 2131887554;

    public static final int sns_streamer_bonus_limits_description = 2131887555;

    public static final int sns_streamer_bonus_payout_body = 2131887556;

    public static final int sns_streamer_bonus_payout_dismiss = 2131887557;

    public static final int sns_streamer_bonus_payout_title = 2131887558;

    public static final int sns_streamer_bonus_payout_view_bonus = 2131887559;

    public static final int sns_streamer_bonus_percentage_label = 2131887560;

    public static final int sns_streamer_bonus_start_period = 2131887561;

    public static final int sns_streamer_bonus_streaming_award = 2131887562;

    public static final int sns_streamer_bonus_streaming_hours_earned = 2131887563;

    public static final int sns_streamer_bonus_table_cell_diapason_last_value_text = 2131887564;

    public static final int sns_streamer_bonus_table_cell_diapason_text = 2131887565;

    public static final int sns_streamer_bonus_table_title_bonus_percent = 2131887566;

    public static final int sns_streamer_bonus_table_title_diamonds_earned = 2131887567;

    public static final int sns_streamer_bonus_table_title_hours_streamed = 2131887568;

    public static final int sns_streamer_levels_info_dialog_message = 2131887569;

    public static final int sns_streamer_levels_info_dialog_title = 2131887570;

    public static final int sns_streamer_profile_days_ago = 2131887571;

    public static final int sns_streamer_profile_gifters_title = 2131887572;

    public static final int sns_streamer_profile_hours_ago = 2131887573;

    public static final int sns_streamer_profile_minutes_ago = 2131887574;

    public static final int sns_streamer_profile_no_description = 2131887575;

    public static final int sns_streamer_profile_photo_counter_label = 2131887576;

    public static final int sns_streamer_profile_yesterday = 2131887577;

    public static final int sns_streamers_search_empty = 2131887578;

    public static final int sns_streamers_search_hint = 2131887579;

    public static final int sns_streamers_search_icon_content_description = 2131887580;

    public static final int sns_streamers_search_offline = 2131887581;

    public static final int sns_tab_followers = 2131887582;

    public static final int sns_tab_followers_count = 2131887583;

    public static final int sns_tab_following = 2131887584;

    public static final int sns_tab_following_count = 2131887585;

    public static final int sns_tab_title_exclusive = 2131887586;

    public static final int sns_tab_title_popular = 2131887587;

    public static final int sns_tab_title_premium = 2131887588;

    public static final int sns_take_offers_template = 2131887589;

    public static final int sns_the_broadcast_has_ended = 2131887590;

    public static final int sns_timestamp_just_now = 2131887591;

    public static final int sns_tooltip_new_guest_broadcast_education = 2131887592;

    public static final int sns_top_gifter_badge = 2131887593;

    public static final int sns_top_gifter_dialog_message = 2131887594;

    public static final int sns_top_gifter_dialog_title = 2131887595;

    public static final int sns_top_streamer_badge = 2131887596;

    public static final int sns_top_streamer_broadcaster_message = 2131887597;

    public static final int sns_top_streamer_dialog_learn_more = 2131887598;

    public static final int sns_top_streamer_dialog_message = 2131887599;

    public static final int sns_top_streamer_dialog_title = 2131887600;

    public static final int sns_treasure_drop = 2131887601;

    public static final int sns_treasure_drop_active_error = 2131887602;

    public static final int sns_treasure_drop_already_claimed_error = 2131887603;

    public static final int sns_treasure_drop_already_started_error = 2131887604;

    public static final int sns_treasure_drop_confirmation_dialog_msg = 2131887605;

    public static final int sns_treasure_drop_confirmation_dialog_title = 2131887606;

    public static final int sns_treasure_drop_dialog_expired_body = 2131887607;

    public static final int sns_treasure_drop_dialog_expired_title = 2131887608;

    public static final int sns_treasure_drop_dialog_streamer_msg = 2131887609;

    public static final int sns_treasure_drop_dialog_title = 2131887610;

    public static final int sns_treasure_drop_dialog_user_age = 2131887611;

    public static final int sns_treasure_drop_dialog_viewer_msg = 2131887612;

    public static final int sns_treasure_drop_drop_amount = 2131887613;

    public static final int sns_treasure_drop_end_message = 2131887614;

    public static final int sns_treasure_drop_info = 2131887615;

    public static final int sns_treasure_drop_jackpot_message = 2131887616;

    public static final int sns_treasure_drop_maintenance_error = 2131887617;

    public static final int sns_treasure_drop_selection_winners = 2131887618;

    public static final int sns_treasure_drop_thanks_to = 2131887619;

    public static final int sns_treasure_drop_win_credits = 2131887620;

    public static final int sns_treasure_drop_win_title = 2131887621;

    public static final int sns_treasure_drop_win_you_found = 2131887622;

    public static final int sns_treasure_live = 2131887623;

    public static final int sns_trending = 2131887624;

    /**
     * Holds 2131887625, distinct from try_again (2131887755) and tap_to_retry (2131887744), so
     * each of the three ids is compared separately.
     */
    public static final int sns_try_again = 2131887625;

    public static final int sns_unfollow = 2131887626;

    public static final int sns_unfollow_dialog_body = 2131887627;

    public static final int sns_unfollow_dialog_message_one = 2131887628;

    public static final int sns_unfollow_dialog_title = 2131887629;

    public static final int sns_unsupported_update_now = 2131887630;

    public static final int sns_unsuppoted_message = 2131887631;

    public static final int sns_upcoming_shows_activity_title = 2131887632;

    public static final int sns_upcoming_shows_empty_button = 2131887633;

    public static final int sns_upcoming_shows_empty_message = 2131887634;

    public static final int sns_updating_backgrounds = 2131887635;

    public static final int sns_updating_face_masks = 2131887636;

    public static final int sns_updating_gestures = 2131887637;

    public static final int sns_updating_gifts = 2131887638;

    public static final int sns_updating_touch_ups = 2131887639;

    public static final int sns_video_call_waiting_for = 2131887640;

    public static final int sns_video_calling_call_back = 2131887641;

    public static final int sns_video_calling_error = 2131887642;

    public static final int sns_video_calling_error_generic = 2131887643;

    public static final int sns_video_calling_invite_subtext = 2131887644;

    public static final int sns_video_calling_missed_call = 2131887645;

    public static final int sns_video_calling_missed_call_generic = 2131887646;

    public static final int sns_video_calling_user_busy = 2131887647;

    public static final int sns_video_calling_user_busy_generic = 2131887648;

    public static final int sns_video_calling_user_not_accepting_calls = 2131887649;

    public static final int sns_video_calling_user_not_accepting_calls_generic = 2131887650;

    public static final int sns_video_chat_camera_permission_required_body = 2131887651;

    public static final int sns_video_chat_camera_permission_required_title = 2131887652;

    public static final int sns_video_chat_confirm_end_message = 2131887653;

    public static final int sns_video_chat_confirm_end_negative = 2131887654;

    public static final int sns_video_chat_confirm_end_positive = 2131887655;

    public static final int sns_video_chat_confirm_end_title = 2131887656;

    public static final int sns_video_chat_connection_loss = 2131887657;

    public static final int sns_video_chat_content_warning = 2131887658;

    public static final int sns_video_chat_countdown_meaning_message = 2131887659;

    public static final int sns_video_chat_countdown_meaning_reward_message = 2131887660;

    public static final int sns_video_chat_countdown_meaning_reward_title = 2131887661;

    public static final int sns_video_chat_countdown_meaning_title = 2131887662;

    public static final int sns_video_chat_dropped_connection_dialog_message = 2131887663;

    public static final int sns_video_chat_dropped_connection_dialog_title = 2131887664;

    public static final int sns_video_chat_filter_both = 2131887665;

    public static final int sns_video_chat_filter_female = 2131887666;

    public static final int sns_video_chat_filter_male = 2131887667;

    public static final int sns_video_chat_fte_action = 2131887668;

    public static final int sns_video_chat_fte_description = 2131887669;

    public static final int sns_video_chat_fte_title = 2131887670;

    public static final int sns_video_chat_gender_filter_cost_dialog_message = 2131887671;

    public static final int sns_video_chat_gender_filter_cost_dialog_positive = 2131887672;

    public static final int sns_video_chat_gender_filter_cost_dialog_title = 2131887673;

    public static final int sns_video_chat_gender_filter_recharge_dialog_positive = 2131887674;

    public static final int sns_video_chat_gender_filter_recharge_dialog_title = 2131887675;

    public static final int sns_video_chat_go_to_settings = 2131887676;

    public static final int sns_video_chat_header = 2131887677;

    public static final int sns_video_chat_header_menu = 2131887678;

    public static final int sns_video_chat_invite_accept = 2131887679;

    public static final int sns_video_chat_invite_earn = 2131887680;

    public static final int sns_video_chat_invite_received = 2131887681;

    public static final int sns_video_chat_location = 2131887682;

    public static final int sns_video_chat_match_found = 2131887683;

    public static final int sns_video_chat_microphone_permission_required_body = 2131887684;

    public static final int sns_video_chat_microphone_permission_required_title = 2131887685;

    public static final int sns_video_chat_more_currency_needed_message = 2131887686;

    public static final int sns_video_chat_more_currency_needed_negative = 2131887687;

    public static final int sns_video_chat_more_currency_needed_positive = 2131887688;

    public static final int sns_video_chat_more_currency_needed_title = 2131887689;

    public static final int sns_video_chat_no_internet_dialog_button = 2131887690;

    public static final int sns_video_chat_no_internet_dialog_message = 2131887691;

    public static final int sns_video_chat_no_internet_dialog_title = 2131887692;

    public static final int sns_video_chat_offline_body = 2131887693;

    public static final int sns_video_chat_offline_button = 2131887694;

    public static final int sns_video_chat_permissions_required_body = 2131887695;

    public static final int sns_video_chat_permissions_required_title = 2131887696;

    public static final int sns_video_chat_random_match = 2131887697;

    public static final int sns_video_chat_report_message = 2131887698;

    public static final int sns_video_chat_report_message_unknown = 2131887699;

    public static final int sns_video_chat_report_negative = 2131887700;

    public static final int sns_video_chat_report_positive = 2131887701;

    public static final int sns_video_chat_report_title = 2131887702;

    public static final int sns_video_chat_reveal_button = 2131887703;

    public static final int sns_video_chat_reveal_text = 2131887704;

    public static final int sns_video_chat_searching = 2131887705;

    public static final int sns_video_chat_searching_female = 2131887706;

    public static final int sns_video_chat_searching_male = 2131887707;

    /**
     * The nine searching_skipped_ fields take consecutive values from 2131887708 through
     * 2131887716, grouped by the first name part and then by the second, in the order all, female,
     * male.
     */
    public static final int sns_video_chat_searching_skipped_female_all = 2131887708;

    public static final int sns_video_chat_searching_skipped_female_female = 2131887709;

    public static final int sns_video_chat_searching_skipped_female_male = 2131887710;

    public static final int sns_video_chat_searching_skipped_male_all = 2131887711;

    public static final int sns_video_chat_searching_skipped_male_female = 2131887712;

    public static final int sns_video_chat_searching_skipped_male_male = 2131887713;

    public static final int sns_video_chat_searching_skipped_unknown_all = 2131887714;

    public static final int sns_video_chat_searching_skipped_unknown_female = 2131887715;

    public static final int sns_video_chat_searching_skipped_unknown_male = 2131887716;

    public static final int sns_video_chat_swipe_to_start = 2131887717;

    public static final int sns_video_chat_user = 2131887718;

    public static final int sns_video_chat_user_banned_dialog_message = 2131887719;

    public static final int sns_video_chat_user_banned_dialog_title = 2131887720;

    public static final int sns_video_chat_user_charge = 2131887721;

    public static final int sns_video_chat_user_charge_mutual = 2131887722;

    public static final int sns_video_chat_user_female = 2131887723;

    public static final int sns_video_chat_user_male = 2131887724;

    public static final int sns_view_trending_broadcast = 2131887725;

    public static final int sns_viewers = 2131887726;

    public static final int sns_viewers_header_all_time = 2131887727;

    public static final int sns_viewers_header_broadcaster_explanation = 2131887728;

    public static final int sns_viewers_header_learn_more = 2131887729;

    public static final int sns_viewers_header_this_broadcast = 2131887730;

    public static final int sns_viewers_header_viewer_explanation = 2131887731;

    /**
     * Together with sns_watch_videos_template at 2131887733, this field closes the 677-value sns_
     * run.
     */
    public static final int sns_watch_videos = 2131887732;

    public static final int sns_watch_videos_template = 2131887733;

    /**
     * Holds 2131887734, one past the end of the sns_ run, so that run and this field leave no gap
     * between them.
     */
    public static final int status_bar_notification_info_overflow = 2131887734;

    /**
     * Nine values, 2131887735 to 2131887743, are skipped before this field.
     */
    public static final int tap_to_retry = 2131887744;

    /**
     * Two values, 2131887745 and 2131887746, are skipped. This field and the five after it take
     * 2131887747 through 2131887752 in order.
     */
    public static final int tmg_promotions_creators = 2131887747;

    public static final int tmg_promotions_norvevik = 2131887748;

    public static final int tmg_promotions_norvevik_relationship = 2131887749;

    public static final int tmg_promotions_norvevik_try_now = 2131887750;

    public static final int tmg_promotions_podcoin = 2131887751;

    public static final int tmg_promotions_podcoin_get = 2131887752;

    /**
     * Holds 2131887754, leaving 2131887753 unused after tmg_promotions_podcoin_get.
     */
    public static final int top_gifters = 2131887754;

    /**
     * This is the highest value, 2131887755, which is 2147483647 − 2131887755 = 15595892 below
     * Integer.MAX_VALUE. An int literal above that limit would not compile, so any later field
     * continuing the sequence must stay within that margin.
     */
    public static final int try_again = 2131887755;
}
