/*
 * Returns the host fragment's StreamerProfileViewModel, using the factory only when none exists
 * yet in that fragment's scope.
 */
package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.di.SingleViewModelFactory;

public final class StreamerProfileViewModels {

    public static StreamerProfileViewModel get(Fragment host, SingleViewModelFactory<StreamerProfileViewModel> factory) {
        return ViewModelProviders.of(host, factory).get(StreamerProfileViewModel.class);
    }
}
