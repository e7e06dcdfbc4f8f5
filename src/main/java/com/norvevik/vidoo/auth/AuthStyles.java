/*
 * Three R.style ids copied under the same names, to pass wherever a theme resource id is expected,
 * such as setTheme.
 */
package com.norvevik.vidoo.auth;

/**
 * Themes of the registration screens.
 */
public final class AuthStyles {
  public static final int AppTheme_Registration = R.style.AppTheme_Registration;
  public static final int AppTheme_Registration_PickPic = R.style.AppTheme_Registration_PickPic;
  public static final int AppTheme_Transparent = R.style.AppTheme_Transparent;

  private AuthStyles() {}
}
