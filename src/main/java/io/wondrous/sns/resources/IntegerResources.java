/*
 * Holds named integer resource identifiers as compile-time constants. The entries are in name
 * order, and each value is one more than the one before.
 */
package io.wondrous.sns.resources;

public final class IntegerResources {
  /**
   * Because these are static final with literal values, Java copies them into any class that reads
   * them, so a changed value reaches that class only after it is recompiled.
   */
  public static final int abc_config_activityDefaultDur = 2131427328;

  public static final int abc_config_activityShortDur = 2131427329;

  public static final int app_bar_elevation_anim_duration = 2131427330;

  public static final int bottom_sheet_slide_duration = 2131427331;

  public static final int cancel_button_image_alpha = 2131427332;

  public static final int config_tooltipAnimTime = 2131427333;

  public static final int design_snackbar_text_max_lines = 2131427334;

  public static final int design_tab_indicator_anim_duration_ms = 2131427335;

  public static final int google_play_services_version = 2131427336;

  public static final int hide_password_duration = 2131427337;

  public static final int mtrl_btn_anim_delay_ms = 2131427338;

  public static final int mtrl_btn_anim_duration_ms = 2131427339;

  public static final int mtrl_chip_anim_duration = 2131427340;

  public static final int mtrl_tab_indicator_anim_duration_ms = 2131427341;

  public static final int show_password_duration = 2131427342;

  public static final int sns_broadcast_chat_item_username_gift_ems = 2131427343;

  public static final int sns_broadcast_chat_item_username_regular_ems = 2131427344;

  public static final int sns_face_mask_dialog_row_count = 2131427345;

  public static final int sns_live_text_shadow_radius = 2131427346;

  public static final int sns_overflow_menu_animation_duration = 2131427347;

  public static final int status_bar_notification_info_maxnum = 2131427348;
}
