/*
 * Builds a new TmgVideoChatRepository on every get(), resolving one instance from each of four
 * providers, and does no caching itself. The static create method is only a shorthand for the
 * constructor.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.videochat.TmgVideoChat;
import io.wondrous.sns.api.tmg.videochat.VideoChatSocket;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

public final class TmgVideoChatRepository_Factory implements Factory<TmgVideoChatRepository> {
  private final Provider<VideoChatSocket> socketProvider;

  private final Provider<TmgVideoChat> videoChatApiProvider;

  private final Provider<TmgProfileApi> profileApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgVideoChatRepository_Factory(Provider<VideoChatSocket> socketProvider,
      Provider<TmgVideoChat> videoChatApiProvider, Provider<TmgProfileApi> profileApiProvider,
      Provider<TmgConverter> converterProvider) {
    this.socketProvider = socketProvider;
    this.videoChatApiProvider = videoChatApiProvider;
    this.profileApiProvider = profileApiProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TmgVideoChatRepository get() {
    return new TmgVideoChatRepository(socketProvider.get(), videoChatApiProvider.get(), profileApiProvider.get(), converterProvider.get());
  }

  public static Factory<TmgVideoChatRepository> create(Provider<VideoChatSocket> socketProvider,
      Provider<TmgVideoChat> videoChatApiProvider, Provider<TmgProfileApi> profileApiProvider,
      Provider<TmgConverter> converterProvider) {
    return new TmgVideoChatRepository_Factory(socketProvider, videoChatApiProvider, profileApiProvider, converterProvider);
  }
}
