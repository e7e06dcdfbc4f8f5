/*
 * Republishes five drawable ids from the app's R class as constants, one per gated action:
 * favourite, chat, gift, stream and profile. The private constructor keeps the holder from being
 * instantiated.
 */
package com.norvevik.vidoo.interactions;

import com.norvevik.vidoo.R;

/**
 * Pictures of the guest prompts, one for each gated action.
 */
public final class InteractionDrawables {
  public static final int interaction_fav = R.drawable.interaction_fav;
  public static final int interaction_chat = R.drawable.interaction_chat;
  public static final int interaction_gift = R.drawable.interaction_gift;
  public static final int interaction_stream = R.drawable.interaction_stream;
  public static final int interaction_profile = R.drawable.interaction_profile;

  private InteractionDrawables() {}
}
