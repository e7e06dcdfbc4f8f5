package com.norvevik.vidoo.modules.ui.licenses;

import androidx.lifecycle.N;

import d.b_2;

/**
 * Assigns the view model factory directly; the activity field must not be private.
 */
public final class LicensesActivityMembersInjector implements b_2<LicensesActivity> {
  public static void injectViewModelFactory(LicensesActivity instance,
      N.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
