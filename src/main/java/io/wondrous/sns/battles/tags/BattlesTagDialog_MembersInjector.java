/*
 * Assigns the view-model factory directly onto a BattlesTagDialog's field through one static
 * setter.
 */
package io.wondrous.sns.battles.tags;

import androidx.lifecycle.ViewModelProvider;


public final class BattlesTagDialog_MembersInjector {


  public static void injectViewModelFactory(BattlesTagDialog instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
