package com.norvevik.vidoo.auth.registration.email;

import androidx.lifecycle.ViewModelProvider;

/**
 * Direct field setters, as Dagger generates them; the target fields must not be private.
 */
public final class EmailStepFragmentMembersInjector {
  /**
   * Replaces any factory set earlier; the latest call wins.
   */
  public static void injectViewModelFactory(EmailStepFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
