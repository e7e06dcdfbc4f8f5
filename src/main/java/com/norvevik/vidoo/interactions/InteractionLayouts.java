/*
 * Republishes three layout ids from R as constants: the guest prompts' bottom sheet, their
 * fragment and the profile prompt's fragment. The private constructor blocks instantiation.
 */
package com.norvevik.vidoo.interactions;

import com.norvevik.vidoo.R;

/**
 * Layouts of the guest prompts.
 */
public final class InteractionLayouts {
  public static final int interactions_bottom_sheet_layout = R.layout.interactions_bottom_sheet_layout;
  public static final int interactions_fragment_layout = R.layout.interactions_fragment_layout;
  public static final int interaction_profile_fragment_layout = R.layout.interaction_profile_fragment_layout;

  private InteractionLayouts() {}
}
