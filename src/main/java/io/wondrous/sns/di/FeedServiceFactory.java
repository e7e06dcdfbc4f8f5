/*
 * Supplies DataNagPreferences: each get() takes a Context from its provider, hands it to
 * AppModule.provideFeedPreference and throws if the result is null.
 */
package io.wondrous.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.feed2.DataNagPreferences;

import javax.inject.Provider;

public final class FeedServiceFactory implements Factory<DataNagPreferences> {
    private final Provider<Context> contextProvider;

    public FeedServiceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Factory<DataNagPreferences> create(Provider<Context> contextProvider) {
        return new FeedServiceFactory(contextProvider);
    }

    @Override
    public DataNagPreferences get() {
        // The context is fetched at call time, not at construction, so creating the factory needs
        // no Context yet.
        DataNagPreferences provided = AppModule.provideFeedPreference(contextProvider.get());
        Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
