/*
 * Supplies the MediaRepository by asking SnsModule to extract it from a MediaDataComponent. The
 * component comes from its own provider, so each get() may trigger building a component first and
 * then reads the repository from it.
 */
package com.norvevik.vidoo.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.media.di.MediaDataComponent;

import javax.inject.Provider;

public final class MediaRepositoryFactory implements Factory<MediaRepository> {
  private final SnsModule module;

  private final Provider<MediaDataComponent> mediaDataComponentProvider;

  public MediaRepositoryFactory(SnsModule module,
      Provider<MediaDataComponent> mediaDataComponentProvider) {
    this.module = module;
    this.mediaDataComponentProvider = mediaDataComponentProvider;
  }

  @Override
  public MediaRepository get() {
    // The component provider is resolved before the module is called; if it throws, the module
    // method is never reached.
    return provideMediaRepository(module, mediaDataComponentProvider.get());
  }

  public static MediaRepositoryFactory create(SnsModule module,
      Provider<MediaDataComponent> mediaDataComponentProvider) {
    return new MediaRepositoryFactory(module, mediaDataComponentProvider);
  }

  public static MediaRepository provideMediaRepository(SnsModule instance,
      MediaDataComponent mediaDataComponent) {
    // A null repository from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideMediaRepository(mediaDataComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
