/*
 * Dagger factory that returns AppModule.provideSharedPreferences for the Context its provider
 * supplies. It throws NullPointerException if PreferenceHelper yields null, and it caches nothing,
 * so each get() asks PreferenceHelper again.
 */
package io.wondrous.sns.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(final Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static Factory<SharedPreferences> create(
      final Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(AppModule.provideSharedPreferences((contextProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
  }
}
