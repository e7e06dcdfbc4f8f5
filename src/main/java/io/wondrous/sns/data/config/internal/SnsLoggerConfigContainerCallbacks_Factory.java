/*
 * Creates SnsLoggerConfigContainerCallbacks for dependency injection, holding a Provider of
 * AuthCallback2 that is given once through create() or the constructor.
 */
package io.wondrous.sns.data.config.internal;

import dagger.internal.Factory;

import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Provider;

public final class SnsLoggerConfigContainerCallbacks_Factory implements Factory<SnsLoggerConfigContainerCallbacks> {
  private final Provider<AuthCallback2> loggerProvider;

  public SnsLoggerConfigContainerCallbacks_Factory(Provider<AuthCallback2> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static Factory<SnsLoggerConfigContainerCallbacks> create(
      Provider<AuthCallback2> loggerProvider
  ) {
    return new SnsLoggerConfigContainerCallbacks_Factory(loggerProvider);
  }

  @Override
  public SnsLoggerConfigContainerCallbacks get() {
    // The provider is asked on every get(), so each call builds a new callbacks object around
    // whatever AuthCallback2 the provider yields at that moment.
    return new SnsLoggerConfigContainerCallbacks(loggerProvider.get());
  }
}
