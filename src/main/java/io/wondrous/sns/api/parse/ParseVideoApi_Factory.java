/*
 * Factory for `ParseVideoApi`: each `get()` pulls a fresh `ParseClient` from the provider and
 * constructs a new API instance, and `create` wraps a provider into such a factory.
 */
package io.wondrous.sns.api.parse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseVideoApi_Factory implements Factory<ParseVideoApi> {

    private final Provider<ParseClient> clientProvider;

    public ParseVideoApi_Factory(Provider<ParseClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public ParseVideoApi get() {
        return new ParseVideoApi(clientProvider.get());
    }

    public static Factory<ParseVideoApi> create(Provider<ParseClient> clientProvider) {
        return new ParseVideoApi_Factory(clientProvider);
    }
}
