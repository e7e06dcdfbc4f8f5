package com.norvevik.vidoo.ids;

import com.norvevik.vidoo.R;

/**
 * Themes of the app's own screens.
 */
public final class StyleRes {
  /**
   * A style resource id, to pass to setTheme before the content is set.
   */
  public static final int Theme_Sns_NoTitle_TransparentStatus = R.style.Theme_Sns_NoTitle_TransparentStatus;

  private StyleRes() {}
}
