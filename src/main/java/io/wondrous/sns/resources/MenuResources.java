/*
 * Holds named menu resource identifiers as compile-time constants, listed in name order with
 * values one apart.
 */
package io.wondrous.sns.resources;

public final class MenuResources {
  /**
   * The values are copied into reading classes at compile time, so callers see a change here only
   * after they are recompiled.
   */
  public static final int sns_action_mode_search = 2131623941;

  public static final int sns_action_mode_unblock = 2131623942;

  public static final int sns_bouncers_context = 2131623943;

  public static final int sns_broadcast = 2131623944;

  public static final int sns_broadcast_viewer = 2131623945;

  public static final int sns_followers_context = 2131623946;

  public static final int sns_guest_menu = 2131623947;

  public static final int sns_languages_menu = 2131623948;

  public static final int sns_leaderboard_menu = 2131623949;

  public static final int sns_leaderboard_submenu = 2131623950;

  public static final int sns_levels_progress_menu = 2131623951;

  public static final int sns_live_filters_menu = 2131623952;

  public static final int sns_mini_profile = 2131623953;

  public static final int sns_stream_history_info_menu = 2131623954;

  public static final int sns_streamer_bonus_history = 2131623955;

  public static final int sns_streamer_tools_menu = 2131623956;
}
