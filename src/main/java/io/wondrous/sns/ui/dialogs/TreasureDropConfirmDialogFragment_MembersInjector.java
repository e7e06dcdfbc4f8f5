/*
 * Writes the given ViewModelProvider.Factory into TreasureDropConfirmDialogFragment's
 * package-private viewModelFactory field.
 */
package io.wondrous.sns.ui.dialogs;

import androidx.lifecycle.ViewModelProvider;


public final class TreasureDropConfirmDialogFragment_MembersInjector {

    public static void injectViewModelFactory(TreasureDropConfirmDialogFragment instance,
            ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }
}
