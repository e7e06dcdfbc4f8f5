package com.norvevik.vidoo.auth.registration.pic;

import androidx.lifecycle.ViewModelProvider;

/**
 * Direct field setters, as Dagger generates them; the target fields must not be private.
 */
public final class PictureStepFragmentMembersInjector {
  /**
   * Stores the factory unchanged; a second call replaces the first.
   */
  public static void injectViewModelFactory(PictureStepFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
