/*
 * Assigns the ViewModelProvider.Factory to the viewModelFactory field of an already created
 * LicensesActivity.
 */
package com.norvevik.vidoo.modules.ui.licenses;

import androidx.lifecycle.ViewModelProvider;


public final class LicensesActivityMembersInjector {
  public static void injectViewModelFactory(LicensesActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
