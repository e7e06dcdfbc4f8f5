/*
 * Re-exports nine R.layout ids of this package as public constants of the same names. Each value
 * is a layout resource id for LayoutInflater or setContentView, not a view. The private
 * constructor leaves the class with no instances, so it is read only through its static fields.
 */
package com.norvevik.vidoo.auth;

/**
 * Layouts of the registration screens.
 */
public final class AuthLayouts {
  public static final int segmented_toggle_layout_items = R.layout.segmented_toggle_layout_items;
  public static final int email_address_step = R.layout.email_address_step;
  public static final int gender_step = R.layout.gender_step;
  public static final int phone_number_step = R.layout.phone_number_step;
  public static final int facebook_transparent_activity_layout = R.layout.facebook_transparent_activity_layout;
  public static final int select_picture_step = R.layout.select_picture_step;
  public static final int fragment_container_layout = R.layout.fragment_container_layout;
  public static final int registeration__fragment_layout = R.layout.registeration__fragment_layout;
  public static final int password_step = R.layout.password_step;

  private AuthLayouts() {}
}
