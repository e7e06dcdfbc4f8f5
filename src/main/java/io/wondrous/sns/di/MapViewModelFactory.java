package io.wondrous.sns.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
class MapViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Map passed by the {@code MapViewModelFactoryBuilder}.
     * This map will have all ViewModels and a way to provides them.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> providers;

    @Inject
    MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        this.providers = providers;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // An exact class match is tried first and wins over any subtype match.
        Provider<? extends ViewModel> creator = providers.get(modelClass);
        // That is, if there's no Provider for this specific class,
        // lets see if we can find one which is a subtype of this one.
        if (creator == null) {
            // The first assignable entry wins, and the map's own iteration order decides which one
            // when several subtypes qualify.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : providers.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            // Neither an exact nor a subtype match was found, so no view model can be built for
            // this class.
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        try {
            // Create the ViewModel.
            return (T) creator.get();
        } catch (Exception e) {
            // Any failure from the provider is wrapped, so callers see only an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }
}
