package com.norvevik.vidoo.modules.ui.live;

import androidx.lifecycle.N;

import dagger.MembersInjector;

/**
 * Assigns the view model factory directly into the fragment field, which must not be private.
 */
public final class LiveTabsFragmentMembersInjector implements MembersInjector<LiveTabsFragment> {
  public static void injectViewModelFactory(LiveTabsFragment instance,
      N.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
