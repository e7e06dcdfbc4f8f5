/*
 * Named int constants in another holder class, mostly given inline as compile-time constants. A
 * few are blank finals set in the static block. Some names also occur in IdResources with
 * different values, so the holder class must be chosen on purpose.
 */
package c.g.resources;

public final class StringResources {
    /**
     * Inline literal, so the value is copied into every class that reads it. Editing it requires
     * recompiling those classes.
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
    public static final int app_name = 2131886123;
    public static final int appbar_scrolling_view_behavior = 2131886124;
    public static final int bottom_sheet_behavior = 2131886129;
    public static final int character_counter_content_description = 2131886138;
    public static final int character_counter_pattern = 2131886139;
    /**
     * IdResources declares a field with this same name but a different value.
     */
    public static final int com_facebook_device_auth_instructions = 2131886142;
    public static final int com_facebook_image_download_unknown_error = 2131886143;
    public static final int com_facebook_internet_permission_error_message = 2131886144;
    public static final int com_facebook_internet_permission_error_title = 2131886145;
    public static final int com_facebook_like_button_liked = 2131886146;
    public static final int com_facebook_like_button_not_liked = 2131886147;
    public static final int com_facebook_loading = 2131886148;
    public static final int com_facebook_loginview_cancel_action = 2131886149;
    public static final int com_facebook_loginview_log_in_button = 2131886150;
    public static final int com_facebook_loginview_log_in_button_continue = 2131886151;
    public static final int com_facebook_loginview_log_in_button_long = 2131886152;
    public static final int com_facebook_loginview_log_out_action = 2131886153;
    public static final int com_facebook_loginview_log_out_button = 2131886154;
    public static final int com_facebook_loginview_logged_in_as = 2131886155;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131886156;
    public static final int com_facebook_send_button_text = 2131886158;
    public static final int com_facebook_share_button_text = 2131886159;
    public static final int com_facebook_smart_device_instructions = 2131886160;
    public static final int com_facebook_smart_device_instructions_or = 2131886161;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131886162;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131886163;
    public static final int com_facebook_smart_login_confirmation_title = 2131886164;
    public static final int com_facebook_tooltip_default = 2131886165;
    public static final int fab_transformation_scrim_behavior = 2131886939;
    public static final int fab_transformation_sheet_behavior = 2131886940;
    public static final int facebook_app_id = 2131886941;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886956;
    public static final int messenger_send_button_text = 2131886987;
    public static final int mtrl_chip_close_icon_content_description = 2131886994;
    public static final int password_toggle_content_description = 2131887003;
    public static final int path_password_eye = 2131887004;
    public static final int path_password_eye_mask_strike_through = 2131887005;
    public static final int path_password_eye_mask_visible = 2131887006;
    public static final int path_password_strike_through = 2131887007;
    public static final int pickfacebook_default_error_action = 2131887011;
    public static final int pickfacebook_default_error_message = 2131887012;
    public static final int pickfacebook_default_error_title = 2131887013;
    /**
     * Blank final set in the static block. It is not a constant expression, so it cannot be a
     * switch case label. Reading it triggers initialization of this class.
     */
    public static final int pickpic_actionbar_header;
    public static final int pickpic_camera_button;
    /**
     * The neighbouring pickpic_gallery_* fields are inline constants, unlike the camera and header
     * fields above.
     */
    public static final int pickpic_gallery_button = 2131887018;
    public static final int pickpic_gallery_loading = 2131887019;
    public static final int pickpic_gallery_permission_denied_action = 2131887020;
    public static final int pickpic_gallery_permission_denied_text = 2131887021;
    public static final int pickpic_gallery_permission_denied_title = 2131887022;
    public static final int pickpic_label_all_folder = 2131887023;
    public static final int pickpic_menu_delete = 2131887024;
    /**
     * IdResources also has a field with this name, holding a different value.
     */
    public static final int pickpic_menu_faq = 2131887025;
    /**
     * The two tab fields and pickpic_title below are blank finals, assigned in the static block.
     */
    public static final int pickpic_tab_facebook;
    public static final int pickpic_tab_gallery;
    public static final int pickpic_title;
    public static final int search_menu_title = 2131887048;
    public static final int status_bar_notification_info_overflow = 2131887734;

    static {
        // Each blank final above must be assigned exactly once in this block, or the class does
        // not compile.
        pickpic_actionbar_header = 2131887014;
        pickpic_camera_button = 2131887017;
        pickpic_tab_facebook = 2131887026;
        pickpic_tab_gallery = 2131887027;
        pickpic_title = 2131887028;
    }
}
