/*
 * Assigns the given ViewModelProvider.Factory to the viewModelFactory field of an existing
 * ProfileFragment.
 */
package com.norvevik.vidoo.modules.ui.profile;

import androidx.lifecycle.ViewModelProvider;


public final class ProfileFragmentMembersInjector {
  public static void injectViewModelFactory(ProfileFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
