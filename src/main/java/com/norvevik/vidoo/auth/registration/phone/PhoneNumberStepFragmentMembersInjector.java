package com.norvevik.vidoo.auth.registration.phone;

import androidx.lifecycle.ViewModelProvider;

/**
 * Direct field setters, as Dagger generates them; the target fields must not be private.
 */
public final class PhoneNumberStepFragmentMembersInjector {
  /**
   * Overwrites the field with the given factory; no check for null.
   */
  public static void injectViewModelFactory(PhoneNumberStepFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
