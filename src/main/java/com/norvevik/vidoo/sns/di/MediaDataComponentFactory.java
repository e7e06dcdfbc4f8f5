/*
 * Supplies a MediaDataComponent by passing the Context from its provider to
 * SnsModule.provideMediaDataComponent. get() resolves the Context and then delegates to the static
 * method.
 */
package com.norvevik.vidoo.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.data.media.di.MediaDataComponent;

import javax.inject.Provider;

public final class MediaDataComponentFactory implements Factory<MediaDataComponent> {
  private final SnsModule module;

  private final Provider<Context> contextProvider;

  public MediaDataComponentFactory(SnsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaDataComponent get() {
    return provideMediaDataComponent(module, contextProvider.get());
  }

  public static MediaDataComponentFactory create(SnsModule module,
      Provider<Context> contextProvider) {
    return new MediaDataComponentFactory(module, contextProvider);
  }

  public static MediaDataComponent provideMediaDataComponent(SnsModule instance, Context context) {
    // A null return from the module causes checkNotNull to throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideMediaDataComponent(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
