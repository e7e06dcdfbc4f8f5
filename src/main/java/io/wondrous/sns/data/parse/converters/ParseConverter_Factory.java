/*
 * Supplies ParseConverter instances for injection: each get call builds a new converter around the
 * ParseClient fetched from the wrapped provider at that moment, and the static create wraps a
 * client provider in this factory.
 */
package io.wondrous.sns.data.parse.converters;

import dagger.internal.Factory;

import io.wondrous.sns.api.parse.ParseClient;

import javax.inject.Provider;

public final class ParseConverter_Factory implements Factory<ParseConverter> {
    private final Provider<ParseClient> clientProvider;

    public ParseConverter_Factory(Provider<ParseClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public ParseConverter get() {
        return new ParseConverter(clientProvider.get());
    }

    public static Factory<ParseConverter> create(Provider<ParseClient> clientProvider) {
        return new ParseConverter_Factory(clientProvider);
    }
}
