/*
 * Dagger factory that builds a TmgConverter from three providers kept since construction: an
 * AuthCallback2, a ServerDelayManager and a TmgLevelDpiResolver. The static create method only
 * wraps the providers and calls none of them.
 */
package io.wondrous.sns.data.tmg.converter;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver;
import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Provider;

public final class TmgConverter_Factory implements Factory<TmgConverter> {
  private final Provider<AuthCallback2> trackerProvider;

  private final Provider<ServerDelayManager> delayManagerProvider;

  private final Provider<TmgLevelDpiResolver> tmgLevelDpiResolverProvider;

  public TmgConverter_Factory(Provider<AuthCallback2> trackerProvider,
      Provider<ServerDelayManager> delayManagerProvider,
      Provider<TmgLevelDpiResolver> tmgLevelDpiResolverProvider) {
    this.trackerProvider = trackerProvider;
    this.delayManagerProvider = delayManagerProvider;
    this.tmgLevelDpiResolverProvider = tmgLevelDpiResolverProvider;
  }

  @Override
  public TmgConverter get() {
    // Each get() asks every provider again and returns a new TmgConverter, so converters share
    // dependencies only if the providers return the same objects.
    return new TmgConverter(trackerProvider.get(), delayManagerProvider.get(), tmgLevelDpiResolverProvider.get());
  }

  public static Factory<TmgConverter> create(Provider<AuthCallback2> trackerProvider,
      Provider<ServerDelayManager> delayManagerProvider,
      Provider<TmgLevelDpiResolver> tmgLevelDpiResolverProvider) {
    return new TmgConverter_Factory(trackerProvider, delayManagerProvider, tmgLevelDpiResolverProvider);
  }
}
