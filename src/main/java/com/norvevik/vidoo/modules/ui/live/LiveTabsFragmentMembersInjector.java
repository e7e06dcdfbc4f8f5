/*
 * Assigns the given ViewModelProvider.Factory to the viewModelFactory field of an existing
 * LiveTabsFragment.
 */
package com.norvevik.vidoo.modules.ui.live;

import androidx.lifecycle.ViewModelProvider;


public final class LiveTabsFragmentMembersInjector {
  public static void injectViewModelFactory(LiveTabsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
