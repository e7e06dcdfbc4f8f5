/*
 * Supplies TmgRelationsRepository instances for injection from a relations API provider and a
 * profile API provider. Each get call builds a new repository, resolving both providers at that
 * moment; create only stores them.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;

import javax.inject.Provider;

public final class TmgRelationsRepository_Factory implements Factory<TmgRelationsRepository> {
  private final Provider<TmgRelationsApi> mApiProvider;

  private final Provider<TmgProfileApi> mProfileApiProvider;

  public TmgRelationsRepository_Factory(Provider<TmgRelationsApi> mApiProvider,
      Provider<TmgProfileApi> mProfileApiProvider) {
    this.mApiProvider = mApiProvider;
    this.mProfileApiProvider = mProfileApiProvider;
  }

  @Override
  public TmgRelationsRepository get() {
    // The relations API is passed first and the profile API second; swapping them would not
    // compile, because the types differ.
    return new TmgRelationsRepository(mApiProvider.get(), mProfileApiProvider.get());
  }

  public static Factory<TmgRelationsRepository> create(Provider<TmgRelationsApi> mApiProvider,
      Provider<TmgProfileApi> mProfileApiProvider) {
    return new TmgRelationsRepository_Factory(mApiProvider, mProfileApiProvider);
  }
}
