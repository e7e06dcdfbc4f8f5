package io.wondrous.sns.util;

import android.content.Context;

import d.a.c_2;

import javax.inject.Provider;

/**
 * Builds a new ConnectionChecker on each get(), resolving the Context from the provider at that
 * moment.
 */
public final class ConnectionCheckerFactory implements c_2<ConnectionChecker> {
    private final Provider<Context> contextProvider;

    public ConnectionCheckerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static c_2<ConnectionChecker> create(Provider<Context> contextProvider) {
        return new ConnectionCheckerFactory(contextProvider);
    }

    @Override
    public ConnectionChecker get() {
        return new ConnectionChecker(contextProvider.get());
    }
}
