package com.norvevik.vidoo.auth;

/**
 * Colours of the registration screens: the brand, the password strength levels and the hints.
 */
public final class AuthColors {
  public static final int app_green = R.color.app_green;
  /**
   * The four strength levels run from weak to strong, in that order.
   */
  public static final int weak_password = R.color.weak_password;
  public static final int fair_password = R.color.fair_password;
  public static final int good_password = R.color.good_password;
  public static final int strong_password = R.color.strong_password;
  public static final int gray_aa = R.color.gray_aa;
  public static final int registration_background_color = R.color.registration_background_color;

  /**
   * Holds constants only; the private constructor stops instances.
   */
  private AuthColors() {}
}
