/*
 * Supplies AppCharacteristics by calling SnsModule.provideAppCharacteristics with the Context from
 * the provider. get() resolves the Context and then delegates to the static method, which callers
 * can also use directly with a ready Context.
 */
package com.norvevik.vidoo.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.di.AppCharacteristics;

import javax.inject.Provider;

public final class AppCharacteristicsFactory implements Factory<AppCharacteristics> {
  private final SnsModule module;

  private final Provider<Context> contextProvider;

  public AppCharacteristicsFactory(SnsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppCharacteristics get() {
    return provideAppCharacteristics(module, contextProvider.get());
  }

  public static AppCharacteristicsFactory create(SnsModule module,
      Provider<Context> contextProvider) {
    return new AppCharacteristicsFactory(module, contextProvider);
  }

  public static AppCharacteristics provideAppCharacteristics(SnsModule instance, Context context) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideAppCharacteristics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
