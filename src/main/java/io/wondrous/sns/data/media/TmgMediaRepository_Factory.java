/*
 * Supplies TmgMediaRepository instances from a Context provider, building a new repository, and
 * with it a new MediaDao, on every get call.
 */
package io.wondrous.sns.data.media;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TmgMediaRepository_Factory implements Factory<TmgMediaRepository> {
  private final Provider<Context> contextProvider;

  public TmgMediaRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgMediaRepository get() {
    return new TmgMediaRepository(contextProvider.get());
  }

  public static Factory<TmgMediaRepository> create(Provider<Context> contextProvider) {
    // Wraps the constructor without checking the provider for null.
    return new TmgMediaRepository_Factory(contextProvider);
  }
}
