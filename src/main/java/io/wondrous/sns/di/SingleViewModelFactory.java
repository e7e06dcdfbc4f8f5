/*
 * Adapts one ViewModel provider to ViewModelProvider.Factory, so whatever the provider gives is
 * returned, whatever class is requested.
 */
package io.wondrous.sns.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public class SingleViewModelFactory<VM extends ViewModel> implements ViewModelProvider.Factory {
    // This provides/creates some ViewModel.
    private final Provider<VM> provider;

    @Inject
    SingleViewModelFactory(Provider<VM> provider) {
        // The provider is called only when create runs, not here.
        this.provider = provider;
    }

    /**
     * modelClass is not consulted and the cast is unchecked, so callers must request the same type
     * the provider yields.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Simple return the Provided ViewModel.
        return (T) provider.get();
    }
}
