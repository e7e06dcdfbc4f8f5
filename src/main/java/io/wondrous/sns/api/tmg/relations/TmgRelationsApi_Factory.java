/*
 * Dagger factory that builds a new TmgRelationsApi on each get call, passing the RelationsApi
 * provider itself rather than a resolved instance, so when it is resolved is left to
 * TmgRelationsApi.
 */
package io.wondrous.sns.api.tmg.relations;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;

import javax.inject.Provider;

public final class TmgRelationsApi_Factory implements Factory<TmgRelationsApi> {
    private final Provider<RelationsApi> mApiProvider;

    public TmgRelationsApi_Factory(Provider<RelationsApi> mApiProvider) {
        this.mApiProvider = mApiProvider;
    }

    @Override
    public TmgRelationsApi get() {
        return new TmgRelationsApi(mApiProvider);
    }

    public static Factory<TmgRelationsApi> create(Provider<RelationsApi> mApiProvider) {
        return new TmgRelationsApi_Factory(mApiProvider);
    }
}
