/*
 * Holds integer identifiers for string resources as named constants, so callers can refer to a
 * string by name rather than by number. Every entry but one is a literal compile-time constant.
 * The exception, error_no_browser, is declared without a value and assigned in the static
 * initializer at the end of the class. Values rise strictly with the alphabetical order of the
 * names, from 2131886080 to 2131887755. Nothing here checks the numbers against any resource table
 * at run time.
 */
package com.meetme.util.android.resources;

/**
 * Constants for string resource ids
 */
@SuppressWarnings("unused")
public final class StringIds {

    /**
     * A static final int set from a literal is a compile-time constant, so javac copies the number
     * into each class that reads it. Changing a value here has no effect on such callers until
     * they are recompiled.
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
     * The values are not contiguous: about_me is 2131886119 and the next entry is 2131886124. An
     * id therefore cannot be worked out by adding an offset to a neighbouring constant.
     */
    public static final int about_me = 2131886119;

    public static final int appbar_scrolling_view_behavior = 2131886124;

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

    public static final int common_block = 2131886166;

    public static final int common_gender_female_abbreviated = 2131886167;

    public static final int common_gender_male_abbreviated = 2131886168;

    public static final int common_menu_block = 2131886184;

    public static final int common_new = 2131886185;

    public static final int common_new_excl = 2131886186;

    public static final int common_report = 2131886188;

    public static final int distance_km = 2131886924;

    public static final int distance_mi = 2131886925;

    public static final int error_api = 2131886928;

    public static final int error_network_msv = 2131886930;

    /**
     * This is a blank final, so reading it is not a constant expression: javac does not inline it,
     * and it cannot be used as a case label in a switch. Its value, 2131886931, falls between its
     * neighbours 2131886930 and 2131886932, so the ascending order still holds.
     */
    public static final int error_no_browser;

    public static final int error_title_network = 2131886932;

    public static final int error_title_unknown = 2131886933;

    public static final int error_unexpected = 2131886934;

    /**
     * ViewIds also declares error_unknown, with the value 2131362022 instead of 2131886935. The
     * two are separate constants and cannot stand in for one another.
     */
    public static final int error_unknown = 2131886935;

    public static final int errors_generic_default_try_again = 2131886937;

    public static final int fab_transformation_scrim_behavior = 2131886939;

    public static final int fab_transformation_sheet_behavior = 2131886940;

    public static final int gift = 2131886950;

    public static final int hide_bottom_view_on_scroll_behavior = 2131886956;

    public static final int launch_no_connection = 2131886966;

    public static final int message_sent = 2131886986;

    public static final int missing = 2131886990;

    public static final int more = 2131886993;

    public static final int mtrl_chip_close_icon_content_description = 2131886994;

    public static final int not_now = 2131886999;

    public static final int password_toggle_content_description = 2131887003;

    public static final int path_password_eye = 2131887004;

    public static final int path_password_eye_mask_strike_through = 2131887005;

    public static final int path_password_eye_mask_visible = 2131887006;

    public static final int path_password_strike_through = 2131887007;

    public static final int report_thanks = 2131887037;

    public static final int say_hi_button = 2131887046;

    public static final int search_menu_title = 2131887048;

    public static final int sns_complete_offers = 2131887248;

    public static final int sns_diamonds = 2131887265;

    public static final int sns_earn_credits = 2131887268;

    public static final int sns_earn_free_credits = 2131887269;

    public static final int sns_header_all_time_gifters = 2131887355;

    public static final int sns_header_gifters = 2131887356;

    public static final int sns_header_viewers = 2131887357;

    public static final int sns_hearts = 2131887358;

    public static final int sns_take_offers_template = 2131887589;

    public static final int sns_viewers = 2131887726;

    public static final int sns_watch_videos = 2131887732;

    public static final int sns_watch_videos_template = 2131887733;

    public static final int status_bar_notification_info_overflow = 2131887734;

    /**
     * A field with this same name in ViewIds holds 2131363119. Code that refers to tap_to_retry
     * must choose the class that matches the kind of resource it is after.
     */
    public static final int tap_to_retry = 2131887744;

    public static final int top_gifters = 2131887754;

    /**
     * This is the last entry and holds the highest value in the class.
     */
    public static final int try_again = 2131887755;

    static {
        // Java requires a blank static final to be definitely assigned exactly once in a static
        // initializer. Dropping this line, or assigning the field a second time, fails to compile.
        error_no_browser = 2131886931;
    }

}
