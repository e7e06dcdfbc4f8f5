/*
 * Supplies SnsFeatures: each get() takes an instance from the wrapped provider, passes it through
 * AppModule.provideSnsFeatures and throws if the result is null.
 */
package io.wondrous.sns.di;

import com.selvetor.sns.features.SnsFeatures;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SnsFeaturesFactory implements Factory<SnsFeatures> {
    private final Provider<SnsFeatures> featuresProvider;

    public SnsFeaturesFactory(Provider<SnsFeatures> featuresProvider) {
        this.featuresProvider = featuresProvider;
    }

    public static Factory<SnsFeatures> create(Provider<SnsFeatures> featuresProvider) {
        return new SnsFeaturesFactory(featuresProvider);
    }

    @Override
    public SnsFeatures get() {
        // Input and output have the same type, so the graph receives whatever the module method
        // returns for the provider's instance.
        SnsFeatures provided = AppModule.provideSnsFeatures(featuresProvider.get());
        Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
