/*
 * Three R.drawable ids of this package, copied under the same names; the class has no instances.
 */
package com.norvevik.vidoo.auth;

/**
 * Pictures of the registration screens.
 */
public final class AuthDrawables {
  public static final int ic_done = R.drawable.ic_done;
  public static final int ic_close_small = R.drawable.ic_close_small;
  public static final int ic_pickpic_upload = R.drawable.ic_pickpic_upload;

  private AuthDrawables() {}
}
