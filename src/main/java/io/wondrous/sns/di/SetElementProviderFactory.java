/*
 * Supplies one BroadcastEventLogger built from a set of loggers. Each get() fetches the set from
 * its provider, passes it to AppModule.wrapSet and throws if that returns null.
 */
package io.wondrous.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.analytics.BroadcastEventLogger;

import java.util.Set;

import javax.inject.Provider;

public final class SetElementProviderFactory implements Factory<BroadcastEventLogger> {
    private final Provider<Set<BroadcastEventLogger>> elementsProvider;

    public SetElementProviderFactory(Provider<Set<BroadcastEventLogger>> elementsProvider) {
        this.elementsProvider = elementsProvider;
    }

    public static Factory<BroadcastEventLogger> create(Provider<Set<BroadcastEventLogger>> elementsProvider) {
        return new SetElementProviderFactory(elementsProvider);
    }

    @Override
    public BroadcastEventLogger get() {
        // The set is read on every call, and consumers that ask for a BroadcastEventLogger receive
        // the wrapped result rather than the individual elements.
        BroadcastEventLogger provided = AppModule.wrapSet(elementsProvider.get());
        Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
