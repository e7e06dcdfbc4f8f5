package com.norvevik.vidoo.ids;

import com.norvevik.vidoo.R;

/**
 * Layouts of the app's own screens.
 */
public final class LayoutRes {
  /**
   * Holds the layout resource id, suitable for setContentView.
   */
  public static final int leaderboard_activity_layout = R.layout.leaderboard_activity_layout;

  private LayoutRes() {}
}
