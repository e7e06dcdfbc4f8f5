package com.norvevik.vidoo.base.glide;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point to Glide for the app's screens, configured by the app's {@link GlideModule}.
 */
public final class GlideApp {
  private GlideApp() {}

  /**
   * Requests follow the fragment's lifecycle and stop once it is destroyed.
   */
  public static RequestManager with(Fragment fragment) {
    return Glide.with(fragment);
  }
}
