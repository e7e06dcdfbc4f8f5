/*
 * A dependency-injection factory that builds a new ConnectionChecker on each get(). It reads the
 * Context from the provider at that moment rather than when the factory is built.
 */
package io.wondrous.sns.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionCheckerFactory implements Factory<ConnectionChecker> {
    private final Provider<Context> contextProvider;

    public ConnectionCheckerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Factory<ConnectionChecker> create(Provider<Context> contextProvider) {
        return new ConnectionCheckerFactory(contextProvider);
    }

    @Override
    public ConnectionChecker get() {
        return new ConnectionChecker(contextProvider.get());
    }
}
