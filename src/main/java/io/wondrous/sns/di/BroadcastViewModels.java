/*
 * Obtains the two broadcast ViewModels from a FragmentActivity's ViewModel store and passes
 * creation to a SingleViewModelFactory. Repeated calls with the same activity return the instance
 * already held in that store.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;

abstract class BroadcastViewModels {

    static BroadcastLevelsViewModel createBroadcastLevelsViewModel(
            FragmentActivity fragmentActivity, SingleViewModelFactory<BroadcastLevelsViewModel> viewModelFactory) {
        // The class object is the store key, so the factory only runs when no instance of that
        // class is stored yet.
        return ViewModelProviders.of(fragmentActivity, viewModelFactory)
                .get(BroadcastLevelsViewModel.class);
    }

    static BroadcastViewModel createBroadcasterViewModel(
            FragmentActivity fragmentActivity, SingleViewModelFactory<BroadcastViewModel> viewModelFactory) {
        return ViewModelProviders.of(fragmentActivity, viewModelFactory)
                .get(BroadcastViewModel.class);
    }
}
