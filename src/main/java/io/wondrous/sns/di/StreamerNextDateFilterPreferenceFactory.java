/*
 * Dagger factory that builds a StreamerNextDateFilterPreference by taking a Context from its
 * provider and calling AppModule.provideStreamerNextDateFilterPreference. A null result throws
 * NullPointerException with the given message, and each get() creates a new wrapper because no
 * instance is kept here.
 */
package io.wondrous.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterPreference;

import javax.inject.Provider;

public final class StreamerNextDateFilterPreferenceFactory implements Factory<StreamerNextDateFilterPreference> {
  private final Provider<Context> contextProvider;

  public StreamerNextDateFilterPreferenceFactory(final Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static Factory<StreamerNextDateFilterPreference> create(
      final Provider<Context> contextProvider) {
    return new StreamerNextDateFilterPreferenceFactory(contextProvider);
  }

  @Override
  public StreamerNextDateFilterPreference get() {
    return Preconditions.checkNotNull(AppModule.provideStreamerNextDateFilterPreference((contextProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
  }
}
