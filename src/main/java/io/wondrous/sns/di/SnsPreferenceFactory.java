/*
 * Dagger factory that builds a LastSelectedFaceMaskPreference from the Context its provider
 * supplies, through AppModule.provideSnsPreference. A null result throws NullPointerException, and
 * nothing is cached, so each get() creates a new preference wrapper.
 */
package io.wondrous.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.facemask2.LastSelectedFaceMaskPreference;

import javax.inject.Provider;

public final class SnsPreferenceFactory implements Factory<LastSelectedFaceMaskPreference> {
  private final Provider<Context> contextProvider;

  public SnsPreferenceFactory(final Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static Factory<LastSelectedFaceMaskPreference> create(
      final Provider<Context> contextProvider) {
    return new SnsPreferenceFactory(contextProvider);
  }

  @Override
  public LastSelectedFaceMaskPreference get() {
    return Preconditions.checkNotNull(AppModule.provideSnsPreference((contextProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
  }
}
