package com.norvevik.vidoo.modules.ui.profile;

import androidx.lifecycle.N;

import dagger.MembersInjector;

/**
 * Assigns the view model factory directly into the fragment field, which must not be private.
 */
public final class ProfileFragmentMembersInjector implements MembersInjector<ProfileFragment> {
  public static void injectViewModelFactory(ProfileFragment instance,
      N.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
