package com.norvevik.vidoo.modules.ui.licenses;

import androidx.lifecycle.N;

import dagger.MembersInjector;

/**
 * Assigns the view model factory directly; the activity field must not be private.
 */
public final class LicensesActivityMembersInjector implements MembersInjector<LicensesActivity> {
  public static void injectViewModelFactory(LicensesActivity instance,
      N.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
