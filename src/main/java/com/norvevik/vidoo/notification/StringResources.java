/*
 * Holds a flat table of named int constants, one per text entry, which other code passes around in
 * place of the text itself. Every field except favourite_channel is a compile-time constant, so
 * its number is copied into each class that uses it when that class is compiled, and reading it
 * never loads or initializes this class. favourite_channel is a blank final set in the static
 * block at the bottom, so it is read at run time and triggers class initialization on first use.
 * There are no methods and no mutable state, so no call order applies. The values rise in the
 * character order of the field names, mostly by one, with nine skipped numbers.
 */
package com.norvevik.vidoo.notification;

/**
 * Declared final, so no subclass can add or shadow entries. With no constructor written, Java
 * supplies a public no-argument one, and an instance made with it carries nothing, because every
 * field is static. Callers read the values through the class name, for example
 * StringResources.app_name, which resolves to 2131886123 in the calling class as soon as that
 * class is compiled.
 */
public final class StringResources {
    /**
     * First of 39 consecutive values under the abc_ prefix, 2131886080 through 2131886118, with no
     * hole. Each is a constant variable, so a caller compiled against this field keeps the literal
     * 2131886080. Editing the number here changes nothing for that caller until it is compiled
     * again, and a build that mixes old and new callers would disagree about which entry a given
     * int means.
     */
    public static final int abc_action_bar_home_description = 2131886080;

    public static final int abc_action_bar_up_description = 2131886081;

    public static final int abc_action_menu_overflow_description = 2131886082;

    public static final int abc_action_mode_done = 2131886083;

    public static final int abc_activity_chooser_view_see_all = 2131886084;

    public static final int abc_activitychooserview_choose_application = 2131886085;

    /**
     * abc_capital_off takes 2131886086 and abc_capital_on takes 2131886087. The lower id goes to
     * off only because entries are numbered in the character order of their names, and "f" sorts
     * before "n"; the meaning of the words plays no part. v7_preference_off and v7_preference_on
     * near the end follow the same rule at 2131887763 and 2131887764.
     */
    public static final int abc_capital_off = 2131886086;

    public static final int abc_capital_on = 2131886087;

    /**
     * The twelve abc_font_family_ entries run from 2131886088 to 2131886099. Because the order
     * comes from the full name, body_1 and body_2 come first, display_1 to display_4 sit between
     * caption and headline, and title comes last. Code that steps through these ids by adding one
     * visits them in that alphabetical order, not in any size or style ranking.
     */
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

    /**
     * Nine shortcut label ids, alt through sym, take 2131886100 to 2131886108.
     * abc_prepend_shortcut_label follows at 2131886109 because "abc_p" sorts after "abc_m". Each
     * modifier has its own distinct int, so a table keyed on these values gets exactly one slot
     * per label.
     */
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

    /**
     * abc_search_hint is 2131886110, and the plain search_hint further down is 2131887047. Two
     * names that share a suffix still get unrelated numbers, about a thousand apart here, so code
     * that compares an id against one of them will never match the other.
     */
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
     * about_me, 2131886119, sits one above abc_toolbar_collapse_description. The numbering does
     * not restart when the prefix changes. It carries straight on, so the first id of any group is
     * fixed by how many names sort before it, not by the group itself.
     */
    public static final int about_me = 2131886119;

    public static final int about_title = 2131886120;

    public static final int add_them = 2131886121;

    public static final int already_have_an_account_label = 2131886122;

    public static final int app_name = 2131886123;

    public static final int appbar_scrolling_view_behavior = 2131886124;

    public static final int back_label = 2131886125;

    public static final int birthday_date_hint = 2131886126;

    public static final int birthday_date_label = 2131886127;

    public static final int block_dialog_message = 2131886128;

    public static final int bottom_sheet_behavior = 2131886129;

    public static final int btn_close = 2131886130;

    public static final int btn_continue = 2131886131;

    public static final int btn_drop = 2131886132;

    /**
     * btn_ok, btn_ok_excl and btn_okay hold 2131886133, 2131886134 and 2131886135. The names are
     * close but the values differ, so passing one where another is meant compiles and runs yet
     * picks a different entry. The compiler cannot catch such a swap, since all three are plain
     * ints.
     */
    public static final int btn_ok = 2131886133;

    public static final int btn_ok_excl = 2131886134;

    public static final int btn_okay = 2131886135;

    public static final int btn_undo = 2131886136;

    /**
     * cancel here is 2131886137, and sns_cancel further down is 2131887239. The same word under
     * two names yields two separate numbers.
     */
    public static final int cancel = 2131886137;

    public static final int character_counter_content_description = 2131886138;

    public static final int character_counter_pattern = 2131886139;

    /**
     * close_app_label is 2131886140 and the next field is 2131886142, so no field in this class
     * holds 2131886141. It is the first of nine numbers skipped between the lowest and highest
     * values. A lookup from an int back to a field name finds nothing for it.
     */
    public static final int close_app_label = 2131886140;

    /**
     * The com_facebook_ group starts here and spans 2131886142 to 2131886165, with one hole.
     * "com_" sorts before "comm" because an underscore has a lower character code than any
     * lowercase letter. That is why this whole group is numbered before common_block rather than
     * after it.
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

    /**
     * The id after com_facebook_loginview_logged_in_using_facebook, 2131886156, is 2131886158 for
     * this field. 2131886157 is skipped, the second of the nine holes.
     */
    public static final int com_facebook_send_button_text = 2131886158;

    public static final int com_facebook_share_button_text = 2131886159;

    public static final int com_facebook_smart_device_instructions = 2131886160;

    public static final int com_facebook_smart_device_instructions_or = 2131886161;

    public static final int com_facebook_smart_login_confirmation_cancel = 2131886162;

    public static final int com_facebook_smart_login_confirmation_continue_as = 2131886163;

    public static final int com_facebook_smart_login_confirmation_title = 2131886164;

    public static final int com_facebook_tooltip_default = 2131886165;

    /**
     * common_block, 2131886166, and common_menu_block, 2131886184, are separate ids, and so is
     * sns_broadcast_block at 2131887152. Each names its own entry even where the wording may look
     * alike, so code that treats them as interchangeable would be matching three distinct ints.
     */
    public static final int common_block = 2131886166;

    /**
     * The common_gender_ pair, 2131886167 for female and 2131886168 for male, has no third member.
     * A mapping onto this pair has no id for an unknown value. The sns_common_gender_ set,
     * 2131887245 to 2131887247, does include an unknown entry at 2131887247.
     */
    public static final int common_gender_female_abbreviated = 2131886167;

    public static final int common_gender_male_abbreviated = 2131886168;

    /**
     * Fifteen common_google_play_services_ ids run without a hole from 2131886169 to 2131886183,
     * in name order: enable, install, notification, unknown_issue, unsupported, update, updating,
     * wear. Because they are constants, any of them may appear as a case label in a caller's
     * switch statement.
     */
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

    /**
     * A name that extends another sorts right after it. So the _long variant lands at 2131886190,
     * one above common_signin_button_text at 2131886189. The same pattern recurs with btn_ok and
     * btn_ok_excl, and with sns_tab_followers and sns_tab_followers_count.
     */
    public static final int common_signin_button_text_long = 2131886190;

    /**
     * Country entries come in triples named _code, _name and _number. These suffixes sort in that
     * order, so each triple takes three consecutive ids: afghanistan gets 2131886191, 2131886192
     * and 2131886193. Within one triple, the name id is the code id plus one and the number id is
     * the code id plus two. No other field sorts between the suffixes of a single country, so that
     * offset holds for every triple here.
     */
    public static final int country_afghanistan_code = 2131886191;

    public static final int country_afghanistan_name = 2131886192;

    public static final int country_afghanistan_number = 2131886193;

    public static final int country_aland_islands_code = 2131886194;

    public static final int country_aland_islands_name = 2131886195;

    public static final int country_aland_islands_number = 2131886196;

    public static final int country_albania_code = 2131886197;

    public static final int country_albania_name = 2131886198;

    public static final int country_albania_number = 2131886199;

    public static final int country_algeria_code = 2131886200;

    public static final int country_algeria_name = 2131886201;

    public static final int country_algeria_number = 2131886202;

    public static final int country_american_samoa_code = 2131886203;

    public static final int country_american_samoa_name = 2131886204;

    public static final int country_american_samoa_number = 2131886205;

    public static final int country_andorra_code = 2131886206;

    public static final int country_andorra_name = 2131886207;

    public static final int country_andorra_number = 2131886208;

    public static final int country_angola_code = 2131886209;

    public static final int country_angola_name = 2131886210;

    public static final int country_angola_number = 2131886211;

    public static final int country_anguilla_code = 2131886212;

    public static final int country_anguilla_name = 2131886213;

    public static final int country_anguilla_number = 2131886214;

    public static final int country_antarctica_code = 2131886215;

    public static final int country_antarctica_name = 2131886216;

    public static final int country_antarctica_number = 2131886217;

    public static final int country_antigua_and_barbuda_code = 2131886218;

    public static final int country_antigua_and_barbuda_name = 2131886219;

    public static final int country_antigua_and_barbuda_number = 2131886220;

    public static final int country_argentina_code = 2131886221;

    public static final int country_argentina_name = 2131886222;

    public static final int country_argentina_number = 2131886223;

    public static final int country_armenia_code = 2131886224;

    public static final int country_armenia_name = 2131886225;

    public static final int country_armenia_number = 2131886226;

    public static final int country_aruba_code = 2131886227;

    public static final int country_aruba_name = 2131886228;

    public static final int country_aruba_number = 2131886229;

    public static final int country_australia_code = 2131886230;

    public static final int country_australia_name = 2131886231;

    public static final int country_australia_number = 2131886232;

    public static final int country_austria_code = 2131886233;

    public static final int country_austria_name = 2131886234;

    public static final int country_austria_number = 2131886235;

    public static final int country_azerbaijan_code = 2131886236;

    public static final int country_azerbaijan_name = 2131886237;

    public static final int country_azerbaijan_number = 2131886238;

    public static final int country_bahamas_code = 2131886239;

    public static final int country_bahamas_name = 2131886240;

    public static final int country_bahamas_number = 2131886241;

    public static final int country_bahrain_code = 2131886242;

    public static final int country_bahrain_name = 2131886243;

    public static final int country_bahrain_number = 2131886244;

    public static final int country_bangladesh_code = 2131886245;

    public static final int country_bangladesh_name = 2131886246;

    public static final int country_bangladesh_number = 2131886247;

    public static final int country_barbados_code = 2131886248;

    public static final int country_barbados_name = 2131886249;

    public static final int country_barbados_number = 2131886250;

    public static final int country_belarus_code = 2131886251;

    public static final int country_belarus_name = 2131886252;

    public static final int country_belarus_number = 2131886253;

    public static final int country_belgium_code = 2131886254;

    public static final int country_belgium_name = 2131886255;

    public static final int country_belgium_number = 2131886256;

    public static final int country_belize_code = 2131886257;

    public static final int country_belize_name = 2131886258;

    public static final int country_belize_number = 2131886259;

    public static final int country_benin_code = 2131886260;

    public static final int country_benin_name = 2131886261;

    public static final int country_benin_number = 2131886262;

    public static final int country_bermuda_code = 2131886263;

    public static final int country_bermuda_name = 2131886264;

    public static final int country_bermuda_number = 2131886265;

    public static final int country_bhutan_code = 2131886266;

    public static final int country_bhutan_name = 2131886267;

    public static final int country_bhutan_number = 2131886268;

    public static final int country_bolivia_code = 2131886269;

    public static final int country_bolivia_name = 2131886270;

    public static final int country_bolivia_number = 2131886271;

    public static final int country_bosnia_and_herzegovina_code = 2131886272;

    public static final int country_bosnia_and_herzegovina_name = 2131886273;

    public static final int country_bosnia_and_herzegovina_number = 2131886274;

    public static final int country_botswana_code = 2131886275;

    public static final int country_botswana_name = 2131886276;

    public static final int country_botswana_number = 2131886277;

    public static final int country_brazil_code = 2131886278;

    public static final int country_brazil_name = 2131886279;

    public static final int country_brazil_number = 2131886280;

    public static final int country_british_indian_ocean_territory_code = 2131886281;

    public static final int country_british_indian_ocean_territory_name = 2131886282;

    public static final int country_british_indian_ocean_territory_number = 2131886283;

    public static final int country_british_virgin_islands_code = 2131886284;

    public static final int country_british_virgin_islands_name = 2131886285;

    public static final int country_british_virgin_islands_number = 2131886286;

    public static final int country_brunei_darussalam_code = 2131886287;

    public static final int country_brunei_darussalam_name = 2131886288;

    public static final int country_brunei_darussalam_number = 2131886289;

    public static final int country_bulgaria_code = 2131886290;

    public static final int country_bulgaria_name = 2131886291;

    public static final int country_bulgaria_number = 2131886292;

    public static final int country_burkina_faso_code = 2131886293;

    public static final int country_burkina_faso_name = 2131886294;

    public static final int country_burkina_faso_number = 2131886295;

    public static final int country_burundi_code = 2131886296;

    public static final int country_burundi_name = 2131886297;

    public static final int country_burundi_number = 2131886298;

    public static final int country_cambodia_code = 2131886299;

    public static final int country_cambodia_name = 2131886300;

    public static final int country_cambodia_number = 2131886301;

    public static final int country_cameroon_code = 2131886302;

    public static final int country_cameroon_name = 2131886303;

    public static final int country_cameroon_number = 2131886304;

    public static final int country_canada_code = 2131886305;

    public static final int country_canada_name = 2131886306;

    public static final int country_canada_number = 2131886307;

    public static final int country_cape_verde_code = 2131886308;

    public static final int country_cape_verde_name = 2131886309;

    public static final int country_cape_verde_number = 2131886310;

    public static final int country_cayman_islands_code = 2131886311;

    public static final int country_cayman_islands_name = 2131886312;

    public static final int country_cayman_islands_number = 2131886313;

    public static final int country_central_african_republic_code = 2131886314;

    public static final int country_central_african_republic_name = 2131886315;

    public static final int country_central_african_republic_number = 2131886316;

    public static final int country_chad_code = 2131886317;

    public static final int country_chad_name = 2131886318;

    public static final int country_chad_number = 2131886319;

    public static final int country_chile_code = 2131886320;

    public static final int country_chile_name = 2131886321;

    public static final int country_chile_number = 2131886322;

    public static final int country_china_code = 2131886323;

    public static final int country_china_name = 2131886324;

    public static final int country_china_number = 2131886325;

    public static final int country_christmas_island_code = 2131886326;

    public static final int country_christmas_island_name = 2131886327;

    public static final int country_christmas_island_number = 2131886328;

    public static final int country_cocos_keeling_islands_code = 2131886329;

    public static final int country_cocos_keeling_islands_name = 2131886330;

    public static final int country_cocos_keeling_islands_number = 2131886331;

    /**
     * country_code_and_phone_code is not a triple. It takes 2131886332, between
     * cocos_keeling_islands's number and colombia's code, because "coc" sorts before "cod" and
     * "cod" before "col". Before this point, a country's code is a multiple of three above
     * afghanistan's: cocos is 2131886329, which is 138 above. Colombia's code, 2131886333, is 142
     * above, so that stride breaks here.
     */
    public static final int country_code_and_phone_code = 2131886332;

    public static final int country_colombia_code = 2131886333;

    public static final int country_colombia_name = 2131886334;

    public static final int country_colombia_number = 2131886335;

    public static final int country_comoros_code = 2131886336;

    public static final int country_comoros_name = 2131886337;

    public static final int country_comoros_number = 2131886338;

    public static final int country_congo_code = 2131886339;

    public static final int country_congo_name = 2131886340;

    public static final int country_congo_number = 2131886341;

    public static final int country_cook_islands_code = 2131886342;

    public static final int country_cook_islands_name = 2131886343;

    public static final int country_cook_islands_number = 2131886344;

    public static final int country_costa_rica_code = 2131886345;

    public static final int country_costa_rica_name = 2131886346;

    public static final int country_costa_rica_number = 2131886347;

    public static final int country_cote_d_ivoire_code = 2131886348;

    public static final int country_cote_d_ivoire_name = 2131886349;

    public static final int country_cote_d_ivoire_number = 2131886350;

    public static final int country_croatia_code = 2131886351;

    public static final int country_croatia_name = 2131886352;

    public static final int country_croatia_number = 2131886353;

    public static final int country_cuba_code = 2131886354;

    public static final int country_cuba_name = 2131886355;

    public static final int country_cuba_number = 2131886356;

    public static final int country_cyprus_code = 2131886357;

    public static final int country_cyprus_name = 2131886358;

    public static final int country_cyprus_number = 2131886359;

    public static final int country_czech_republic_code = 2131886360;

    public static final int country_czech_republic_name = 2131886361;

    public static final int country_czech_republic_number = 2131886362;

    public static final int country_denmark_code = 2131886363;

    public static final int country_denmark_name = 2131886364;

    public static final int country_denmark_number = 2131886365;

    public static final int country_djibouti_code = 2131886366;

    public static final int country_djibouti_name = 2131886367;

    public static final int country_djibouti_number = 2131886368;

    public static final int country_dominica_code = 2131886369;

    public static final int country_dominica_name = 2131886370;

    public static final int country_dominica_number = 2131886371;

    public static final int country_dominican_republic_code = 2131886372;

    public static final int country_dominican_republic_name = 2131886373;

    public static final int country_dominican_republic_number = 2131886374;

    public static final int country_ecuador_code = 2131886375;

    public static final int country_ecuador_name = 2131886376;

    public static final int country_ecuador_number = 2131886377;

    public static final int country_egypt_code = 2131886378;

    public static final int country_egypt_name = 2131886379;

    public static final int country_egypt_number = 2131886380;

    public static final int country_el_salvador_code = 2131886381;

    public static final int country_el_salvador_name = 2131886382;

    public static final int country_el_salvador_number = 2131886383;

    public static final int country_equatorial_guinea_code = 2131886384;

    public static final int country_equatorial_guinea_name = 2131886385;

    public static final int country_equatorial_guinea_number = 2131886386;

    public static final int country_eritrea_code = 2131886387;

    public static final int country_eritrea_name = 2131886388;

    public static final int country_eritrea_number = 2131886389;

    public static final int country_estonia_code = 2131886390;

    public static final int country_estonia_name = 2131886391;

    public static final int country_estonia_number = 2131886392;

    public static final int country_ethiopia_code = 2131886393;

    public static final int country_ethiopia_name = 2131886394;

    public static final int country_ethiopia_number = 2131886395;

    public static final int country_falkland_islands_malvinas_code = 2131886396;

    public static final int country_falkland_islands_malvinas_name = 2131886397;

    public static final int country_falkland_islands_malvinas_number = 2131886398;

    public static final int country_faroe_islands_code = 2131886399;

    public static final int country_faroe_islands_name = 2131886400;

    public static final int country_faroe_islands_number = 2131886401;

    public static final int country_fiji_code = 2131886402;

    public static final int country_fiji_name = 2131886403;

    public static final int country_fiji_number = 2131886404;

    public static final int country_finland_code = 2131886405;

    public static final int country_finland_name = 2131886406;

    public static final int country_finland_number = 2131886407;

    public static final int country_france_code = 2131886408;

    public static final int country_france_name = 2131886409;

    public static final int country_france_number = 2131886410;

    public static final int country_french_guyana_code = 2131886411;

    public static final int country_french_guyana_name = 2131886412;

    public static final int country_french_guyana_number = 2131886413;

    public static final int country_french_polynesia_code = 2131886414;

    public static final int country_french_polynesia_name = 2131886415;

    public static final int country_french_polynesia_number = 2131886416;

    /**
     * country_full_name_and_phone_code takes 2131886417, between french_polynesia's number at
     * 2131886416 and gabon's code at 2131886418, since "fu" sorts after "fr" and before "g".
     * Gabon's code is 227 above afghanistan's, two past a multiple of three, because two single
     * entries now sit between them.
     */
    public static final int country_full_name_and_phone_code = 2131886417;

    public static final int country_gabon_code = 2131886418;

    public static final int country_gabon_name = 2131886419;

    public static final int country_gabon_number = 2131886420;

    public static final int country_gambia_code = 2131886421;

    public static final int country_gambia_name = 2131886422;

    public static final int country_gambia_number = 2131886423;

    public static final int country_georgia_code = 2131886424;

    public static final int country_georgia_name = 2131886425;

    public static final int country_georgia_number = 2131886426;

    public static final int country_germany_code = 2131886427;

    public static final int country_germany_name = 2131886428;

    public static final int country_germany_number = 2131886429;

    public static final int country_ghana_code = 2131886430;

    public static final int country_ghana_name = 2131886431;

    public static final int country_ghana_number = 2131886432;

    public static final int country_gibraltar_code = 2131886433;

    public static final int country_gibraltar_name = 2131886434;

    public static final int country_gibraltar_number = 2131886435;

    public static final int country_greece_code = 2131886436;

    public static final int country_greece_name = 2131886437;

    public static final int country_greece_number = 2131886438;

    public static final int country_greenland_code = 2131886439;

    public static final int country_greenland_name = 2131886440;

    public static final int country_greenland_number = 2131886441;

    public static final int country_grenada_code = 2131886442;

    public static final int country_grenada_name = 2131886443;

    public static final int country_grenada_number = 2131886444;

    public static final int country_guadeloupe_code = 2131886445;

    public static final int country_guadeloupe_name = 2131886446;

    public static final int country_guadeloupe_number = 2131886447;

    public static final int country_guam_code = 2131886448;

    public static final int country_guam_name = 2131886449;

    public static final int country_guam_number = 2131886450;

    public static final int country_guatemala_code = 2131886451;

    public static final int country_guatemala_name = 2131886452;

    public static final int country_guatemala_number = 2131886453;

    public static final int country_guernsey_code = 2131886454;

    public static final int country_guernsey_name = 2131886455;

    public static final int country_guernsey_number = 2131886456;

    /**
     * guinea_bissau's triple, 2131886457 to 2131886459, comes before guinea's, 2131886460 to
     * 2131886462, because "guinea_b" sorts before "guinea_c". For the same reason niger's triple
     * precedes nigeria's, and dominica's precedes dominican_republic's: an underscore sorts below
     * any lowercase letter.
     */
    public static final int country_guinea_bissau_code = 2131886457;

    public static final int country_guinea_bissau_name = 2131886458;

    public static final int country_guinea_bissau_number = 2131886459;

    public static final int country_guinea_code = 2131886460;

    public static final int country_guinea_name = 2131886461;

    public static final int country_guinea_number = 2131886462;

    public static final int country_guyana_code = 2131886463;

    public static final int country_guyana_name = 2131886464;

    public static final int country_guyana_number = 2131886465;

    public static final int country_haiti_code = 2131886466;

    public static final int country_haiti_name = 2131886467;

    public static final int country_haiti_number = 2131886468;

    public static final int country_holy_see_vatican_city_state_code = 2131886469;

    public static final int country_holy_see_vatican_city_state_name = 2131886470;

    public static final int country_holy_see_vatican_city_state_number = 2131886471;

    public static final int country_honduras_code = 2131886472;

    public static final int country_honduras_name = 2131886473;

    public static final int country_honduras_number = 2131886474;

    public static final int country_hong_kong_code = 2131886475;

    public static final int country_hong_kong_name = 2131886476;

    public static final int country_hong_kong_number = 2131886477;

    public static final int country_hungary_code = 2131886478;

    public static final int country_hungary_name = 2131886479;

    public static final int country_hungary_number = 2131886480;

    public static final int country_iceland_code = 2131886481;

    public static final int country_iceland_name = 2131886482;

    public static final int country_iceland_number = 2131886483;

    public static final int country_india_code = 2131886484;

    public static final int country_india_name = 2131886485;

    public static final int country_india_number = 2131886486;

    public static final int country_indonesia_code = 2131886487;

    public static final int country_indonesia_name = 2131886488;

    public static final int country_indonesia_number = 2131886489;

    public static final int country_iran_code = 2131886490;

    public static final int country_iran_name = 2131886491;

    public static final int country_iran_number = 2131886492;

    public static final int country_iraq_code = 2131886493;

    public static final int country_iraq_name = 2131886494;

    public static final int country_iraq_number = 2131886495;

    public static final int country_ireland_code = 2131886496;

    public static final int country_ireland_name = 2131886497;

    public static final int country_ireland_number = 2131886498;

    public static final int country_isle_of_man_code = 2131886499;

    public static final int country_isle_of_man_name = 2131886500;

    public static final int country_isle_of_man_number = 2131886501;

    public static final int country_israel_code = 2131886502;

    public static final int country_israel_name = 2131886503;

    public static final int country_israel_number = 2131886504;

    public static final int country_italy_code = 2131886505;

    public static final int country_italy_name = 2131886506;

    public static final int country_italy_number = 2131886507;

    public static final int country_jamaica_code = 2131886508;

    public static final int country_jamaica_name = 2131886509;

    public static final int country_jamaica_number = 2131886510;

    public static final int country_japan_code = 2131886511;

    public static final int country_japan_name = 2131886512;

    public static final int country_japan_number = 2131886513;

    public static final int country_jersey_code = 2131886514;

    public static final int country_jersey_name = 2131886515;

    public static final int country_jersey_number = 2131886516;

    public static final int country_jordan_code = 2131886517;

    public static final int country_jordan_name = 2131886518;

    public static final int country_jordan_number = 2131886519;

    public static final int country_kazakhstan_code = 2131886520;

    public static final int country_kazakhstan_name = 2131886521;

    public static final int country_kazakhstan_number = 2131886522;

    public static final int country_kenya_code = 2131886523;

    public static final int country_kenya_name = 2131886524;

    public static final int country_kenya_number = 2131886525;

    public static final int country_kiribati_code = 2131886526;

    public static final int country_kiribati_name = 2131886527;

    public static final int country_kiribati_number = 2131886528;

    public static final int country_kosovo_code = 2131886529;

    public static final int country_kosovo_name = 2131886530;

    public static final int country_kosovo_number = 2131886531;

    public static final int country_kuwait_code = 2131886532;

    public static final int country_kuwait_name = 2131886533;

    public static final int country_kuwait_number = 2131886534;

    public static final int country_kyrgyzstan_code = 2131886535;

    public static final int country_kyrgyzstan_name = 2131886536;

    public static final int country_kyrgyzstan_number = 2131886537;

    public static final int country_lao_peoples_democratic_republic_code = 2131886538;

    public static final int country_lao_peoples_democratic_republic_name = 2131886539;

    public static final int country_lao_peoples_democratic_republic_number = 2131886540;

    public static final int country_latvia_code = 2131886541;

    public static final int country_latvia_name = 2131886542;

    public static final int country_latvia_number = 2131886543;

    public static final int country_lebanon_code = 2131886544;

    public static final int country_lebanon_name = 2131886545;

    public static final int country_lebanon_number = 2131886546;

    public static final int country_lesotho_code = 2131886547;

    public static final int country_lesotho_name = 2131886548;

    public static final int country_lesotho_number = 2131886549;

    public static final int country_liberia_code = 2131886550;

    public static final int country_liberia_name = 2131886551;

    public static final int country_liberia_number = 2131886552;

    public static final int country_libya_code = 2131886553;

    public static final int country_libya_name = 2131886554;

    public static final int country_libya_number = 2131886555;

    public static final int country_liechtenstein_code = 2131886556;

    public static final int country_liechtenstein_name = 2131886557;

    public static final int country_liechtenstein_number = 2131886558;

    public static final int country_lithuania_code = 2131886559;

    public static final int country_lithuania_name = 2131886560;

    public static final int country_lithuania_number = 2131886561;

    public static final int country_luxembourg_code = 2131886562;

    public static final int country_luxembourg_name = 2131886563;

    public static final int country_luxembourg_number = 2131886564;

    public static final int country_macao_code = 2131886565;

    public static final int country_macao_name = 2131886566;

    public static final int country_macao_number = 2131886567;

    public static final int country_macedonia_code = 2131886568;

    public static final int country_macedonia_name = 2131886569;

    public static final int country_macedonia_number = 2131886570;

    public static final int country_madagascar_code = 2131886571;

    public static final int country_madagascar_name = 2131886572;

    public static final int country_madagascar_number = 2131886573;

    public static final int country_malawi_code = 2131886574;

    public static final int country_malawi_name = 2131886575;

    public static final int country_malawi_number = 2131886576;

    public static final int country_malaysia_code = 2131886577;

    public static final int country_malaysia_name = 2131886578;

    public static final int country_malaysia_number = 2131886579;

    public static final int country_maldives_code = 2131886580;

    public static final int country_maldives_name = 2131886581;

    public static final int country_maldives_number = 2131886582;

    public static final int country_mali_code = 2131886583;

    public static final int country_mali_name = 2131886584;

    public static final int country_mali_number = 2131886585;

    public static final int country_malta_code = 2131886586;

    public static final int country_malta_name = 2131886587;

    public static final int country_malta_number = 2131886588;

    public static final int country_marshall_islands_code = 2131886589;

    public static final int country_marshall_islands_name = 2131886590;

    public static final int country_marshall_islands_number = 2131886591;

    public static final int country_martinique_code = 2131886592;

    public static final int country_martinique_name = 2131886593;

    public static final int country_martinique_number = 2131886594;

    public static final int country_mauritania_code = 2131886595;

    public static final int country_mauritania_name = 2131886596;

    public static final int country_mauritania_number = 2131886597;

    public static final int country_mauritius_code = 2131886598;

    public static final int country_mauritius_name = 2131886599;

    public static final int country_mauritius_number = 2131886600;

    public static final int country_mayotte_code = 2131886601;

    public static final int country_mayotte_name = 2131886602;

    public static final int country_mayotte_number = 2131886603;

    public static final int country_mexico_code = 2131886604;

    public static final int country_mexico_name = 2131886605;

    public static final int country_mexico_number = 2131886606;

    public static final int country_micronesia_code = 2131886607;

    public static final int country_micronesia_name = 2131886608;

    public static final int country_micronesia_number = 2131886609;

    public static final int country_moldova_code = 2131886610;

    public static final int country_moldova_name = 2131886611;

    public static final int country_moldova_number = 2131886612;

    public static final int country_monaco_code = 2131886613;

    public static final int country_monaco_name = 2131886614;

    public static final int country_monaco_number = 2131886615;

    public static final int country_mongolia_code = 2131886616;

    public static final int country_mongolia_name = 2131886617;

    public static final int country_mongolia_number = 2131886618;

    public static final int country_montenegro_code = 2131886619;

    public static final int country_montenegro_name = 2131886620;

    public static final int country_montenegro_number = 2131886621;

    public static final int country_montserrat_code = 2131886622;

    public static final int country_montserrat_name = 2131886623;

    public static final int country_montserrat_number = 2131886624;

    public static final int country_morocco_code = 2131886625;

    public static final int country_morocco_name = 2131886626;

    public static final int country_morocco_number = 2131886627;

    public static final int country_mozambique_code = 2131886628;

    public static final int country_mozambique_name = 2131886629;

    public static final int country_mozambique_number = 2131886630;

    public static final int country_myanmar_code = 2131886631;

    public static final int country_myanmar_name = 2131886632;

    public static final int country_myanmar_number = 2131886633;

    /**
     * country_name_and_code is the third single entry among the triples, at 2131886634, between
     * myanmar's number and namibia's code, because "name" sorts before "nami". With all three
     * singles now behind it, namibia's code, 2131886635, is again a multiple of three above
     * afghanistan's (444). So is zimbabwe's code at the end of the run, 2131886917, which is 726
     * above.
     */
    public static final int country_name_and_code = 2131886634;

    public static final int country_namibia_code = 2131886635;

    public static final int country_namibia_name = 2131886636;

    public static final int country_namibia_number = 2131886637;

    public static final int country_nauru_code = 2131886638;

    public static final int country_nauru_name = 2131886639;

    public static final int country_nauru_number = 2131886640;

    public static final int country_nepal_code = 2131886641;

    public static final int country_nepal_name = 2131886642;

    public static final int country_nepal_number = 2131886643;

    public static final int country_netherlands_code = 2131886644;

    public static final int country_netherlands_name = 2131886645;

    public static final int country_netherlands_number = 2131886646;

    public static final int country_new_caledonia_code = 2131886647;

    public static final int country_new_caledonia_name = 2131886648;

    public static final int country_new_caledonia_number = 2131886649;

    public static final int country_new_zealand_code = 2131886650;

    public static final int country_new_zealand_name = 2131886651;

    public static final int country_new_zealand_number = 2131886652;

    public static final int country_nicaragua_code = 2131886653;

    public static final int country_nicaragua_name = 2131886654;

    public static final int country_nicaragua_number = 2131886655;

    public static final int country_niger_code = 2131886656;

    public static final int country_niger_name = 2131886657;

    public static final int country_niger_number = 2131886658;

    public static final int country_nigeria_code = 2131886659;

    public static final int country_nigeria_name = 2131886660;

    public static final int country_nigeria_number = 2131886661;

    public static final int country_niue_code = 2131886662;

    public static final int country_niue_name = 2131886663;

    public static final int country_niue_number = 2131886664;

    public static final int country_norfolk_island_code = 2131886665;

    public static final int country_norfolk_island_name = 2131886666;

    public static final int country_norfolk_island_number = 2131886667;

    public static final int country_north_korea_code = 2131886668;

    public static final int country_north_korea_name = 2131886669;

    public static final int country_north_korea_number = 2131886670;

    public static final int country_northern_mariana_islands_code = 2131886671;

    public static final int country_northern_mariana_islands_name = 2131886672;

    public static final int country_northern_mariana_islands_number = 2131886673;

    public static final int country_norway_code = 2131886674;

    public static final int country_norway_name = 2131886675;

    public static final int country_norway_number = 2131886676;

    public static final int country_oman_code = 2131886677;

    public static final int country_oman_name = 2131886678;

    public static final int country_oman_number = 2131886679;

    public static final int country_pakistan_code = 2131886680;

    public static final int country_pakistan_name = 2131886681;

    public static final int country_pakistan_number = 2131886682;

    public static final int country_palau_code = 2131886683;

    public static final int country_palau_name = 2131886684;

    public static final int country_palau_number = 2131886685;

    public static final int country_palestian_territory_code = 2131886686;

    public static final int country_palestian_territory_name = 2131886687;

    public static final int country_palestian_territory_number = 2131886688;

    public static final int country_panama_code = 2131886689;

    public static final int country_panama_name = 2131886690;

    public static final int country_panama_number = 2131886691;

    public static final int country_papua_new_guinea_code = 2131886692;

    public static final int country_papua_new_guinea_name = 2131886693;

    public static final int country_papua_new_guinea_number = 2131886694;

    public static final int country_paraguay_code = 2131886695;

    public static final int country_paraguay_name = 2131886696;

    public static final int country_paraguay_number = 2131886697;

    public static final int country_peru_code = 2131886698;

    public static final int country_peru_name = 2131886699;

    public static final int country_peru_number = 2131886700;

    public static final int country_philippines_code = 2131886701;

    public static final int country_philippines_name = 2131886702;

    public static final int country_philippines_number = 2131886703;

    public static final int country_pitcairn_code = 2131886704;

    public static final int country_pitcairn_name = 2131886705;

    public static final int country_pitcairn_number = 2131886706;

    public static final int country_poland_code = 2131886707;

    public static final int country_poland_name = 2131886708;

    public static final int country_poland_number = 2131886709;

    public static final int country_portugal_code = 2131886710;

    public static final int country_portugal_name = 2131886711;

    public static final int country_portugal_number = 2131886712;

    public static final int country_puerto_rico_code = 2131886713;

    public static final int country_puerto_rico_name = 2131886714;

    public static final int country_puerto_rico_number = 2131886715;

    public static final int country_qatar_code = 2131886716;

    public static final int country_qatar_name = 2131886717;

    public static final int country_qatar_number = 2131886718;

    public static final int country_reunion_code = 2131886719;

    public static final int country_reunion_name = 2131886720;

    public static final int country_reunion_number = 2131886721;

    public static final int country_romania_code = 2131886722;

    public static final int country_romania_name = 2131886723;

    public static final int country_romania_number = 2131886724;

    public static final int country_russian_federation_code = 2131886725;

    public static final int country_russian_federation_name = 2131886726;

    public static final int country_russian_federation_number = 2131886727;

    public static final int country_rwanda_code = 2131886728;

    public static final int country_rwanda_name = 2131886729;

    public static final int country_rwanda_number = 2131886730;

    public static final int country_saint_barthelemy_code = 2131886731;

    public static final int country_saint_barthelemy_name = 2131886732;

    public static final int country_saint_barthelemy_number = 2131886733;

    public static final int country_saint_helena_code = 2131886734;

    public static final int country_saint_helena_name = 2131886735;

    public static final int country_saint_helena_number = 2131886736;

    public static final int country_saint_kitts_and_nevis_code = 2131886737;

    public static final int country_saint_kitts_and_nevis_name = 2131886738;

    public static final int country_saint_kitts_and_nevis_number = 2131886739;

    public static final int country_saint_lucia_code = 2131886740;

    public static final int country_saint_lucia_name = 2131886741;

    public static final int country_saint_lucia_number = 2131886742;

    public static final int country_saint_martin_code = 2131886743;

    public static final int country_saint_martin_name = 2131886744;

    public static final int country_saint_martin_number = 2131886745;

    public static final int country_saint_pierre_and_miquelon_code = 2131886746;

    public static final int country_saint_pierre_and_miquelon_name = 2131886747;

    public static final int country_saint_pierre_and_miquelon_number = 2131886748;

    public static final int country_saint_vincent_the_grenadines_code = 2131886749;

    public static final int country_saint_vincent_the_grenadines_name = 2131886750;

    public static final int country_saint_vincent_the_grenadines_number = 2131886751;

    public static final int country_samoa_code = 2131886752;

    public static final int country_samoa_name = 2131886753;

    public static final int country_samoa_number = 2131886754;

    public static final int country_san_marino_code = 2131886755;

    public static final int country_san_marino_name = 2131886756;

    public static final int country_san_marino_number = 2131886757;

    public static final int country_sao_tome_and_principe_code = 2131886758;

    public static final int country_sao_tome_and_principe_name = 2131886759;

    public static final int country_sao_tome_and_principe_number = 2131886760;

    public static final int country_saudi_arabia_code = 2131886761;

    public static final int country_saudi_arabia_name = 2131886762;

    public static final int country_saudi_arabia_number = 2131886763;

    public static final int country_senegal_code = 2131886764;

    public static final int country_senegal_name = 2131886765;

    public static final int country_senegal_number = 2131886766;

    public static final int country_serbia_code = 2131886767;

    public static final int country_serbia_name = 2131886768;

    public static final int country_serbia_number = 2131886769;

    public static final int country_seychelles_code = 2131886770;

    public static final int country_seychelles_name = 2131886771;

    public static final int country_seychelles_number = 2131886772;

    public static final int country_sierra_leone_code = 2131886773;

    public static final int country_sierra_leone_name = 2131886774;

    public static final int country_sierra_leone_number = 2131886775;

    public static final int country_singapore_code = 2131886776;

    public static final int country_singapore_name = 2131886777;

    public static final int country_singapore_number = 2131886778;

    public static final int country_sint_maarten_code = 2131886779;

    public static final int country_sint_maarten_name = 2131886780;

    public static final int country_sint_maarten_number = 2131886781;

    public static final int country_slovakia_code = 2131886782;

    public static final int country_slovakia_name = 2131886783;

    public static final int country_slovakia_number = 2131886784;

    public static final int country_slovenia_code = 2131886785;

    public static final int country_slovenia_name = 2131886786;

    public static final int country_slovenia_number = 2131886787;

    public static final int country_solomon_islands_code = 2131886788;

    public static final int country_solomon_islands_name = 2131886789;

    public static final int country_solomon_islands_number = 2131886790;

    public static final int country_somalia_code = 2131886791;

    public static final int country_somalia_name = 2131886792;

    public static final int country_somalia_number = 2131886793;

    public static final int country_south_africa_code = 2131886794;

    public static final int country_south_africa_name = 2131886795;

    public static final int country_south_africa_number = 2131886796;

    public static final int country_south_georgia_code = 2131886797;

    public static final int country_south_georgia_name = 2131886798;

    public static final int country_south_georgia_number = 2131886799;

    public static final int country_south_korea_code = 2131886800;

    public static final int country_south_korea_name = 2131886801;

    public static final int country_south_korea_number = 2131886802;

    public static final int country_south_sudan_code = 2131886803;

    public static final int country_south_sudan_name = 2131886804;

    public static final int country_south_sudan_number = 2131886805;

    public static final int country_spain_code = 2131886806;

    public static final int country_spain_name = 2131886807;

    public static final int country_spain_number = 2131886808;

    public static final int country_sri_lanka_code = 2131886809;

    public static final int country_sri_lanka_name = 2131886810;

    public static final int country_sri_lanka_number = 2131886811;

    public static final int country_sudan_code = 2131886812;

    public static final int country_sudan_name = 2131886813;

    public static final int country_sudan_number = 2131886814;

    public static final int country_suriname_code = 2131886815;

    public static final int country_suriname_name = 2131886816;

    public static final int country_suriname_number = 2131886817;

    public static final int country_swaziland_code = 2131886818;

    public static final int country_swaziland_name = 2131886819;

    public static final int country_swaziland_number = 2131886820;

    public static final int country_sweden_code = 2131886821;

    public static final int country_sweden_name = 2131886822;

    public static final int country_sweden_number = 2131886823;

    public static final int country_switzerland_code = 2131886824;

    public static final int country_switzerland_name = 2131886825;

    public static final int country_switzerland_number = 2131886826;

    public static final int country_syrian_arab_republic_code = 2131886827;

    public static final int country_syrian_arab_republic_name = 2131886828;

    public static final int country_syrian_arab_republic_number = 2131886829;

    public static final int country_taiwan_code = 2131886830;

    public static final int country_taiwan_name = 2131886831;

    public static final int country_taiwan_number = 2131886832;

    public static final int country_tajikistan_code = 2131886833;

    public static final int country_tajikistan_name = 2131886834;

    public static final int country_tajikistan_number = 2131886835;

    public static final int country_tanzania_code = 2131886836;

    public static final int country_tanzania_name = 2131886837;

    public static final int country_tanzania_number = 2131886838;

    public static final int country_thailand_code = 2131886839;

    public static final int country_thailand_name = 2131886840;

    public static final int country_thailand_number = 2131886841;

    /**
     * This triple is named the_democratic_republic_of_congo, so it sorts under "t" and takes
     * 2131886842 to 2131886844, far from congo's triple at 2131886339. Any search that walks
     * neighbouring ids from congo will not reach it.
     */
    public static final int country_the_democratic_republic_of_congo_code = 2131886842;

    public static final int country_the_democratic_republic_of_congo_name = 2131886843;

    public static final int country_the_democratic_republic_of_congo_number = 2131886844;

    public static final int country_timor_leste_code = 2131886845;

    public static final int country_timor_leste_name = 2131886846;

    public static final int country_timor_leste_number = 2131886847;

    public static final int country_togo_code = 2131886848;

    public static final int country_togo_name = 2131886849;

    public static final int country_togo_number = 2131886850;

    public static final int country_tokelau_code = 2131886851;

    public static final int country_tokelau_name = 2131886852;

    public static final int country_tokelau_number = 2131886853;

    public static final int country_tonga_code = 2131886854;

    public static final int country_tonga_name = 2131886855;

    public static final int country_tonga_number = 2131886856;

    public static final int country_trinidad_tobago_code = 2131886857;

    public static final int country_trinidad_tobago_name = 2131886858;

    public static final int country_trinidad_tobago_number = 2131886859;

    public static final int country_tunisia_code = 2131886860;

    public static final int country_tunisia_name = 2131886861;

    public static final int country_tunisia_number = 2131886862;

    public static final int country_turkey_code = 2131886863;

    public static final int country_turkey_name = 2131886864;

    public static final int country_turkey_number = 2131886865;

    public static final int country_turkmenistan_code = 2131886866;

    public static final int country_turkmenistan_name = 2131886867;

    public static final int country_turkmenistan_number = 2131886868;

    public static final int country_turks_and_caicos_islands_code = 2131886869;

    public static final int country_turks_and_caicos_islands_name = 2131886870;

    public static final int country_turks_and_caicos_islands_number = 2131886871;

    public static final int country_tuvalu_code = 2131886872;

    public static final int country_tuvalu_name = 2131886873;

    public static final int country_tuvalu_number = 2131886874;

    public static final int country_uganda_code = 2131886875;

    public static final int country_uganda_name = 2131886876;

    public static final int country_uganda_number = 2131886877;

    public static final int country_ukraine_code = 2131886878;

    public static final int country_ukraine_name = 2131886879;

    public static final int country_ukraine_number = 2131886880;

    public static final int country_united_arab_emirates_code = 2131886881;

    public static final int country_united_arab_emirates_name = 2131886882;

    public static final int country_united_arab_emirates_number = 2131886883;

    public static final int country_united_kingdom_code = 2131886884;

    public static final int country_united_kingdom_name = 2131886885;

    public static final int country_united_kingdom_number = 2131886886;

    public static final int country_united_states_code = 2131886887;

    public static final int country_united_states_name = 2131886888;

    public static final int country_united_states_number = 2131886889;

    public static final int country_uruguay_code = 2131886890;

    public static final int country_uruguay_name = 2131886891;

    public static final int country_uruguay_number = 2131886892;

    public static final int country_us_virgin_islands_code = 2131886893;

    public static final int country_us_virgin_islands_name = 2131886894;

    public static final int country_us_virgin_islands_number = 2131886895;

    public static final int country_uzbekistan_code = 2131886896;

    public static final int country_uzbekistan_name = 2131886897;

    public static final int country_uzbekistan_number = 2131886898;

    public static final int country_vanuatu_code = 2131886899;

    public static final int country_vanuatu_name = 2131886900;

    public static final int country_vanuatu_number = 2131886901;

    public static final int country_venezuela_code = 2131886902;

    public static final int country_venezuela_name = 2131886903;

    public static final int country_venezuela_number = 2131886904;

    public static final int country_viet_nam_code = 2131886905;

    public static final int country_viet_nam_name = 2131886906;

    public static final int country_viet_nam_number = 2131886907;

    public static final int country_wallis_and_futuna_code = 2131886908;

    public static final int country_wallis_and_futuna_name = 2131886909;

    public static final int country_wallis_and_futuna_number = 2131886910;

    public static final int country_yemen_code = 2131886911;

    public static final int country_yemen_name = 2131886912;

    public static final int country_yemen_number = 2131886913;

    public static final int country_zambia_code = 2131886914;

    public static final int country_zambia_name = 2131886915;

    public static final int country_zambia_number = 2131886916;

    /**
     * zimbabwe's triple, 2131886917 to 2131886919, closes the country run. The run covers 729
     * consecutive numbers from 2131886191: 242 triples plus the three single entries. create_label
     * continues directly at 2131886920, since "cr" sorts after "cou".
     */
    public static final int country_zimbabwe_code = 2131886917;

    public static final int country_zimbabwe_name = 2131886918;

    public static final int country_zimbabwe_number = 2131886919;

    public static final int create_label = 2131886920;

    public static final int dd_hint = 2131886921;

    /**
     * Like every field here, default_web_client_id holds only a number, 2131886922. No field in
     * this class stores the text of an entry, so whatever reads these ints has to turn them into
     * text by other means.
     */
    public static final int default_web_client_id = 2131886922;

    public static final int define_roundedimageview = 2131886923;

    /**
     * distance_km and distance_mi take the adjacent values 2131886924 and 2131886925. Code
     * choosing between them by unit picks one of two distinct ints.
     */
    public static final int distance_km = 2131886924;

    public static final int distance_mi = 2131886925;

    public static final int email_address_hint = 2131886926;

    public static final int email_label = 2131886927;

    /**
     * The error_ entries run from 2131886928 to 2131886936. errors_generic_default_try_again
     * follows at 2131886937, because "error_" sorts before "errors", an underscore being below
     * "s". The singular and plural prefixes therefore form one unbroken numeric run.
     */
    public static final int error_api = 2131886928;

    public static final int error_existing_account = 2131886929;

    public static final int error_network_msv = 2131886930;

    public static final int error_no_browser = 2131886931;

    public static final int error_title_network = 2131886932;

    public static final int error_title_unknown = 2131886933;

    public static final int error_unexpected = 2131886934;

    public static final int error_unknown = 2131886935;

    public static final int error_unregister_carrier_number = 2131886936;

    public static final int errors_generic_default_try_again = 2131886937;

    public static final int expand_button_title = 2131886938;

    public static final int fab_transformation_scrim_behavior = 2131886939;

    public static final int fab_transformation_sheet_behavior = 2131886940;

    public static final int facebook_app_id = 2131886941;

    /**
     * Sorting by name scatters the password strength labels: fair is 2131886942, good 2131886951,
     * strong 2131887737 and weak 2131887770. Their numeric order does not follow a weak-to-strong
     * scale, so a comparison on these ints cannot rank strength.
     */
    public static final int fair_password_label = 2131886942;

    /**
     * A blank final, unlike every other field here. It has no initializer, so it is not a constant
     * variable. Its value, 2131886943, is assigned in the static block at the bottom and fits the
     * name order between fair_password_label (2131886942) and fb_login_protocol_scheme
     * (2131886944). Callers read it at run time, which triggers initialization of this class. It
     * cannot serve as a switch case label or an annotation value. A read made while the class is
     * still initializing sees Java's default 0.
     */
    public static final int favourite_channel;

    public static final int fb_login_protocol_scheme = 2131886944;

    /**
     * fcm_fallback_notification_channel_label is 2131886945 and gender_description is 2131886948.
     * The two numbers between them, 2131886946 and 2131886947, belong to no field in this class.
     */
    public static final int fcm_fallback_notification_channel_label = 2131886945;

    public static final int gender_description = 2131886948;

    public static final int general_error_message = 2131886949;

    public static final int gift = 2131886950;

    public static final int good_password_label = 2131886951;

    /**
     * good_password_label is 2131886951 and this field is 2131886956. The four numbers 2131886952
     * to 2131886955 are skipped, the widest hole in the whole sequence.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131886956;

    public static final int home_label = 2131886957;

    public static final int i_am_label = 2131886958;

    public static final int interaction_chat_label = 2131886959;

    public static final int interaction_fav_label = 2131886960;

    public static final int interaction_gift_label = 2131886961;

    public static final int interaction_guest_label = 2131886962;

    public static final int interaction_profile_label = 2131886963;

    public static final int interaction_stream_label = 2131886964;

    public static final int label_diamonds = 2131886965;

    public static final int launch_no_connection = 2131886966;

    /**
     * Nine library_roundedimageview_ entries run from 2131886967 to 2131886975. Their mixed-case
     * suffixes are ordered by character code: author comes before authorWebsite because the
     * shorter name sorts first, and libraryDescription, libraryName, libraryVersion and
     * libraryWebsite are ordered by their capital letters D, N, V, W.
     */
    public static final int library_roundedimageview_author = 2131886967;

    public static final int library_roundedimageview_authorWebsite = 2131886968;

    public static final int library_roundedimageview_isOpenSource = 2131886969;

    public static final int library_roundedimageview_libraryDescription = 2131886970;

    public static final int library_roundedimageview_libraryName = 2131886971;

    public static final int library_roundedimageview_libraryVersion = 2131886972;

    public static final int library_roundedimageview_libraryWebsite = 2131886973;

    public static final int library_roundedimageview_licenseId = 2131886974;

    public static final int library_roundedimageview_repositoryLink = 2131886975;

    public static final int licenses = 2131886976;

    public static final int live_video_applause = 2131886977;

    public static final int location_permission_button = 2131886978;

    public static final int location_permission_description = 2131886979;

    public static final int location_permission_title = 2131886980;

    public static final int login_now_label = 2131886981;

    public static final int login_with_fb_label = 2131886982;

    public static final int marketing_promotion_text = 2131886983;

    public static final int menu_logout = 2131886984;

    public static final int menu_show_profile_label = 2131886985;

    public static final int message_sent = 2131886986;

    public static final int messenger_send_button_text = 2131886987;

    public static final int minimum_letters_password_warning = 2131886988;

    public static final int minimum_password_chars_warning_label = 2131886989;

    public static final int missing = 2131886990;

    public static final int missing_data_label = 2131886991;

    public static final int mm_hint = 2131886992;

    public static final int more = 2131886993;

    public static final int mtrl_chip_close_icon_content_description = 2131886994;

    public static final int nav_app_bar_navigate_up_description = 2131886995;

    public static final int nav_app_bar_open_drawer_description = 2131886996;

    public static final int next_label = 2131886997;

    public static final int no_result_found = 2131886998;

    public static final int not_now = 2131886999;

    public static final int not_now_text = 2131887000;

    public static final int or_label = 2131887001;

    public static final int password = 2131887002;

    public static final int password_toggle_content_description = 2131887003;

    public static final int path_password_eye = 2131887004;

    public static final int path_password_eye_mask_strike_through = 2131887005;

    public static final int path_password_eye_mask_visible = 2131887006;

    public static final int path_password_strike_through = 2131887007;

    public static final int phone_code = 2131887008;

    public static final int phone_label = 2131887009;

    public static final int phone_number_label = 2131887010;

    /**
     * The three pickfacebook_default_error_ ids, 2131887011 to 2131887013, come just before the
     * pickpic_ entries, which run from 2131887014 to 2131887031, since "pickf" sorts before
     * "pickp". Both groups sit in one unbroken run.
     */
    public static final int pickfacebook_default_error_action = 2131887011;

    public static final int pickfacebook_default_error_message = 2131887012;

    public static final int pickfacebook_default_error_title = 2131887013;

    public static final int pickpic_actionbar_header = 2131887014;

    public static final int pickpic_actionbar_header_multiupload = 2131887015;

    public static final int pickpic_actionbar_header_profile = 2131887016;

    public static final int pickpic_camera_button = 2131887017;

    public static final int pickpic_gallery_button = 2131887018;

    public static final int pickpic_gallery_loading = 2131887019;

    public static final int pickpic_gallery_permission_denied_action = 2131887020;

    public static final int pickpic_gallery_permission_denied_text = 2131887021;

    public static final int pickpic_gallery_permission_denied_title = 2131887022;

    public static final int pickpic_label_all_folder = 2131887023;

    public static final int pickpic_menu_delete = 2131887024;

    public static final int pickpic_menu_faq = 2131887025;

    public static final int pickpic_tab_facebook = 2131887026;

    public static final int pickpic_tab_gallery = 2131887027;

    public static final int pickpic_title = 2131887028;

    public static final int pickpic_title_attachmentupload = 2131887029;

    public static final int pickpic_title_multiupload = 2131887030;

    public static final int pickpic_title_profileupload = 2131887031;

    public static final int please_tell_us_your_label = 2131887032;

    public static final int profile_label = 2131887033;

    /**
     * profile_label is 2131887033 and this field is 2131887035, so 2131887034 is skipped. It is
     * the last of the nine holes; every number from here to the final field has a field.
     */
    public static final int purchase_retry_error_message = 2131887035;

    public static final int register_label = 2131887036;

    public static final int report_thanks = 2131887037;

    public static final int resend_label = 2131887038;

    public static final int s1 = 2131887039;

    public static final int s2 = 2131887040;

    public static final int s3 = 2131887041;

    public static final int s4 = 2131887042;

    public static final int s5 = 2131887043;

    public static final int s6 = 2131887044;

    public static final int s7 = 2131887045;

    /**
     * say_hi_button, 2131887046, comes right after the seven fields whose second character is a
     * digit, because digits sort before letters.
     */
    public static final int say_hi_button = 2131887046;

    public static final int search_hint = 2131887047;

    public static final int search_menu_title = 2131887048;

    public static final int select_country = 2131887049;

    public static final int select_from_gallery_or_camera = 2131887050;

    public static final int select_other_photo = 2131887051;

    public static final int select_pic_label = 2131887052;

    public static final int sent_sms_label = 2131887053;

    public static final int settings_data_privacy = 2131887054;

    public static final int settings_legal_title = 2131887055;

    public static final int sign_up_with_label = 2131887056;

    /**
     * First of 677 sns_ entries, running without a hole from 2131887057 to 2131887733. The count
     * and the span agree: 2131887733 minus 2131887057 plus one is 677, so no number in this range
     * is unused.
     */
    public static final int sns_accept_btn = 2131887057;

    public static final int sns_activate_td_message = 2131887058;

    public static final int sns_activate_treasure_drop_error = 2131887059;

    public static final int sns_add_bouncer = 2131887060;

    public static final int sns_add_friend = 2131887061;

    public static final int sns_add_friend_user = 2131887062;

    /**
     * sns_battle_hashtag, 2131887063, sorts before the sns_battles_ group because "battle_" comes
     * before "battles". The 58 sns_battles_ ids follow from 2131887064 to 2131887121.
     */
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

    /**
     * sns_blocked_users_unblock_undo_multiple is 2131887136 and _single is 2131887137, since "m"
     * sorts before "s". sns_favorites_blast_denied_body_multiple and _single follow the same rule
     * at 2131887297 and 2131887298. Code choosing between them by a count picks between two
     * adjacent ints.
     */
    public static final int sns_blocked_users_unblock_undo_multiple = 2131887136;

    public static final int sns_blocked_users_unblock_undo_single = 2131887137;

    /**
     * Several entries come as a base plus _female and _male variants on consecutive ids. Here the
     * base is 2131887138, female 2131887139 and male 2131887140. The same pattern holds for
     * sns_favorite_streamer_tip (2131887293 to 2131887295), sns_guest_broadcast_education_second
     * (2131887326 to 2131887328) and sns_video_chat_searching (2131887705 to 2131887707). In each,
     * female is base plus one and male is base plus two.
     */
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

    /**
     * The follow set has five members: base 2131887165, female 2131887166, male 2131887167, then
     * _name at 2131887168 and _unknown at 2131887169. sns_broadcast_following follows at
     * 2131887170, because a longer name that extends a shorter one sorts after all of the shorter
     * one's underscored variants.
     */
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
     * The numbered push messages take consecutive ids. sns_broadcast_push_msgN equals 2131887201
     * plus N for N from 1 to 9: msg1 is 2131887202 and msg9 is 2131887210. The single-digit
     * suffixes keep the character order equal to the numeric order; a two-digit suffix would break
     * that.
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

    public static final int sns_broadcast_push_title = 2131887211;

    public static final int sns_broadcast_report_user = 2131887212;

    public static final int sns_broadcast_sent_gift = 2131887213;

    public static final int sns_broadcast_share = 2131887214;

    public static final int sns_broadcast_skip = 2131887215;

    public static final int sns_broadcast_suspended_body = 2131887216;

    public static final int sns_broadcast_suspended_detail = 2131887217;

    public static final int sns_broadcast_suspendeded_title = 2131887218;

    /**
     * sns_broadcast_tip_N equals 2131887218 plus N for N from 1 to 8, so tip_1 is 2131887219 and
     * tip_8 is 2131887226.
     */
    public static final int sns_broadcast_tip_1 = 2131887219;

    public static final int sns_broadcast_tip_2 = 2131887220;

    public static final int sns_broadcast_tip_3 = 2131887221;

    public static final int sns_broadcast_tip_4 = 2131887222;

    public static final int sns_broadcast_tip_5 = 2131887223;

    public static final int sns_broadcast_tip_6 = 2131887224;

    public static final int sns_broadcast_tip_7 = 2131887225;

    public static final int sns_broadcast_tip_8 = 2131887226;

    /**
     * sns_broadcast_tip_viewer_1 is 2131887227 and tip_viewer_3 is 2131887228, one apart. Adding
     * the suffix number to a base does not give the id for these two.
     */
    public static final int sns_broadcast_tip_viewer_1 = 2131887227;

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

    public static final int sns_cancel = 2131887239;

    public static final int sns_cashout = 2131887240;

    public static final int sns_chat_gift_education_female = 2131887241;

    public static final int sns_chat_gift_education_male = 2131887242;

    public static final int sns_chat_gift_education_title = 2131887243;

    public static final int sns_chat_sent = 2131887244;

    /**
     * The sns_common_gender_ abbreviations run female 2131887245, male 2131887246, unknown
     * 2131887247. The common_gender_ pair near the top, 2131886167 and 2131886168, is a separate
     * set with no unknown member.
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

    /**
     * sns_duration_format, 2131887266, and sns_duration_less_than_minute, 2131887267, are
     * adjacent. A caller choosing between them for a short duration gets one of two distinct ints.
     */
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

    /**
     * The four hour markers run am_lowercase 2131887361, am_uppercase 2131887362, pm_lowercase
     * 2131887363, pm_uppercase 2131887364. With am=0, pm=1, lowercase=0 and uppercase=1, each id
     * equals 2131887361 plus twice the am/pm value plus the case value; pm_uppercase gives
     * 2131887361 + 2 + 1.
     */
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

    /**
     * The leaderboard slices are numbered by name: all_time 2131887373, now 2131887374, this_week
     * 2131887375, today 2131887376. Iterating over these ids in numeric order gives that
     * alphabetical sequence, not a sequence by time span.
     */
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

    /**
     * sns_live_filter_all, _men and _women take 2131887394 to 2131887396. The separate
     * sns_live_filters_gender_anyone, _men and _women set takes 2131887399 to 2131887401. The two
     * sets share suffixes but no values.
     */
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

    /**
     * The four diamonds dialog bodies form a two-by-two grid from 2131887411. With broadcaster=0,
     * viewer=1, disabled=0 and enabled=1, each id is 2131887411 plus twice the role plus the
     * state. viewer_enabled is 2131887411 + 2 + 1 = 2131887414.
     */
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

    /**
     * sns_next_date_filter_both, _female and _male take 2131887468 to 2131887470.
     * sns_video_chat_filter_both, _female and _male take 2131887665 to 2131887667. The suffix
     * pattern is the same in both, but the ids are separate.
     */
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
     * Ten sns_region_ ids run from 2131887495 (africa) to 2131887504 (western_europe) in
     * alphabetical order of their suffixes, so their numeric order is not based on geography.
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

    /**
     * The streamer profile time labels are ordered by name, not by size: days_ago 2131887571,
     * hours_ago 2131887573, minutes_ago 2131887574 and yesterday 2131887577. Other entries sort in
     * between, so these ids are neither adjacent nor in magnitude order.
     */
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

    /**
     * Each follower tab id is followed by its _count variant one higher: sns_tab_followers
     * 2131887582 and _count 2131887583, sns_tab_following 2131887584 and _count 2131887585.
     */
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

    /**
     * The confirm-end dialog ids run message 2131887653, negative 2131887654, positive 2131887655,
     * title 2131887656. The more_currency_needed set at 2131887686 to 2131887689 uses the same
     * suffixes in the same order, because both sets are sorted by name.
     */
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
     * The nine searching_skipped_ ids form a three-by-three grid from 2131887708. With female=0,
     * male=1 and unknown=2 for the first word, and all=0, female=1 and male=2 for the second, each
     * id is 2131887708 plus three times the first plus the second. male_female gives 2131887708 +
     * 3 + 1 = 2131887712, and unknown_male gives 2131887716.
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

    /**
     * sns_video_chat_user_female and _male are 2131887723 and 2131887724. The base
     * sns_video_chat_user is 2131887718, five below, because the user_banned_dialog_ and
     * user_charge entries sort between them. The base-plus-one rule from the other gender sets
     * does not hold here.
     */
    public static final int sns_video_chat_user_female = 2131887723;

    public static final int sns_video_chat_user_male = 2131887724;

    public static final int sns_view_trending_broadcast = 2131887725;

    public static final int sns_viewers = 2131887726;

    public static final int sns_viewers_header_all_time = 2131887727;

    public static final int sns_viewers_header_broadcaster_explanation = 2131887728;

    public static final int sns_viewers_header_learn_more = 2131887729;

    public static final int sns_viewers_header_this_broadcast = 2131887730;

    public static final int sns_viewers_header_viewer_explanation = 2131887731;

    public static final int sns_watch_videos = 2131887732;

    public static final int sns_watch_videos_template = 2131887733;

    /**
     * status_bar_notification_info_overflow, 2131887734, is the first field after the sns_ block
     * and continues the count directly from sns_watch_videos_template at 2131887733.
     */
    public static final int status_bar_notification_info_overflow = 2131887734;

    public static final int streams_come_true = 2131887735;

    public static final int streams_label = 2131887736;

    public static final int strong_password_label = 2131887737;

    public static final int strong_password_title_label = 2131887738;

    public static final int success_purchase_description = 2131887739;

    public static final int success_purchase_title = 2131887740;

    public static final int success_registration_label = 2131887741;

    public static final int summary_collapsed_preference_list = 2131887742;

    public static final int symbol_or_number_password_chars_warning_label = 2131887743;

    public static final int tap_to_retry = 2131887744;

    public static final int title_agb = 2131887745;

    public static final int title_settings = 2131887746;

    /**
     * The six tmg_promotions_ entries take 2131887747 to 2131887752. Each name that extends
     * another sits right after it, one higher.
     */
    public static final int tmg_promotions_creators = 2131887747;

    public static final int tmg_promotions_norvevik = 2131887748;

    public static final int tmg_promotions_norvevik_relationship = 2131887749;

    public static final int tmg_promotions_norvevik_try_now = 2131887750;

    public static final int tmg_promotions_podcoin = 2131887751;

    public static final int tmg_promotions_podcoin_get = 2131887752;

    public static final int toc_text = 2131887753;

    public static final int top_gifters = 2131887754;

    public static final int try_again = 2131887755;

    public static final int try_again_label = 2131887756;

    public static final int underage_error_message = 2131887757;

    public static final int underage_error_title = 2131887758;

    public static final int up_to_date_text = 2131887759;

    public static final int username_hint_label = 2131887760;

    public static final int username_label = 2131887761;

    public static final int username_title_label = 2131887762;

    public static final int v7_preference_off = 2131887763;

    public static final int v7_preference_on = 2131887764;

    public static final int valid_email_address_example_label = 2131887765;

    public static final int verification_code_label = 2131887766;

    public static final int verify_sms_is_being_sent_label = 2131887767;

    public static final int verify_yourself_label = 2131887768;

    public static final int version_text = 2131887769;

    public static final int weak_password_label = 2131887770;

    public static final int what_is_your_age = 2131887771;

    public static final int what_is_your_email = 2131887772;

    public static final int what_is_your_password_label = 2131887773;

    public static final int you_made_it_label = 2131887774;

    /**
     * The highest value and the last field. From 2131886080 to 2131887775 the range holds 1696
     * numbers. The class has 1687 fields, and the nine skipped numbers (2131886141, 2131886157,
     * 2131886946, 2131886947, 2131886952 to 2131886955, and 2131887034) account for the difference
     * exactly.
     */
    public static final int yyyy_hint = 2131887775;

    static {
        // The only statement in the static initializer. It runs once, when the class is first
        // initialized, and gives favourite_channel its value. Java requires a blank static final
        // to be assigned exactly once here, so removing this line is a compile error and adding a
        // second assignment is also rejected.
        favourite_channel = 2131886943;
    }
}
