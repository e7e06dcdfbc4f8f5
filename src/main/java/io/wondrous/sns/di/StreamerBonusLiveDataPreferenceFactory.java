/*
 * Dagger factory that builds a StreamerBonusLiveDataPreference by taking a Context from its
 * provider and calling AppModule.provideStreamerBonusLiveDataPreference. A null result throws
 * NullPointerException with the given message, and each get() creates a new wrapper because the
 * factory holds no instance.
 */
package io.wondrous.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.livetools.StreamerBonusLiveDataPreference;

import javax.inject.Provider;

public final class StreamerBonusLiveDataPreferenceFactory implements Factory<StreamerBonusLiveDataPreference> {
  private final Provider<Context> contextProvider;

  public StreamerBonusLiveDataPreferenceFactory(final Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static Factory<StreamerBonusLiveDataPreference> create(
      final Provider<Context> contextProvider) {
    return new StreamerBonusLiveDataPreferenceFactory(contextProvider);
  }

  @Override
  public StreamerBonusLiveDataPreference get() {
    return Preconditions.checkNotNull(AppModule.provideStreamerBonusLiveDataPreference((contextProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
  }
}
