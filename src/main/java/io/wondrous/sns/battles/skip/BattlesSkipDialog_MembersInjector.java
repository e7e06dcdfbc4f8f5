/*
 * Injects the ViewModelProvider factory into a BattlesSkipDialog so the dialog can later build its
 * view model from it.
 */
package io.wondrous.sns.battles.skip;

import androidx.lifecycle.ViewModelProvider;


public final class BattlesSkipDialog_MembersInjector {

    public static void injectViewModelFactory(BattlesSkipDialog instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
