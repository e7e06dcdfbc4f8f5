package com.norvevik.vidoo.auth;

/**
 * Layouts of the registration screens.
 */
public final class AuthLayouts {
  public static final int segmented_toggle_layout_items = R.layout.segmented_toggle_layout_items;

  private AuthLayouts() {}
}
