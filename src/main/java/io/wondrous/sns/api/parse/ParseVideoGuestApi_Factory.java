/*
 * Factory for `ParseVideoGuestApi`: `create` wraps a client provider, and each `get()` call takes
 * a `ParseClient` from that provider and returns a newly constructed guest API.
 */
package io.wondrous.sns.api.parse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseVideoGuestApi_Factory implements Factory<ParseVideoGuestApi> {

    private final Provider<ParseClient> clientProvider;

    public ParseVideoGuestApi_Factory(Provider<ParseClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public ParseVideoGuestApi get() {
        return new ParseVideoGuestApi(clientProvider.get());
    }

    public static Factory<ParseVideoGuestApi> create(Provider<ParseClient> clientProvider) {
        return new ParseVideoGuestApi_Factory(clientProvider);
    }
}
