/*
 * Dagger factory that builds a StreamerBonusProgressPreference from the Context its provider
 * returns, via AppModule.provideStreamerBonusProgressPreference. A null result throws
 * NullPointerException with the given message; the factory caches nothing, so every get() produces
 * a new wrapper.
 */
package io.wondrous.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.bonus.StreamerBonusProgressPreference;

import javax.inject.Provider;

public final class StreamerBonusProgressPreferenceFactory implements Factory<StreamerBonusProgressPreference> {
  private final Provider<Context> contextProvider;

  public StreamerBonusProgressPreferenceFactory(final Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static Factory<StreamerBonusProgressPreference> create(
      final Provider<Context> contextProvider) {
    return new StreamerBonusProgressPreferenceFactory(contextProvider);
  }

  @Override
  public StreamerBonusProgressPreference get() {
    return Preconditions.checkNotNull(AppModule.provideStreamerBonusProgressPreference((contextProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
  }
}
