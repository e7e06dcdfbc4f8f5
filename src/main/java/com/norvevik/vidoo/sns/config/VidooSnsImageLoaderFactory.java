/*
 * Supplies a VidooSnsImageLoader built from the Context that the injected provider returns,
 * creating a new loader on each get() call.
 */
package com.norvevik.vidoo.sns.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VidooSnsImageLoaderFactory implements Factory<VidooSnsImageLoader> {
  private final Provider<Context> contextProvider;

  public VidooSnsImageLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VidooSnsImageLoader get() {
    return new VidooSnsImageLoader(contextProvider.get());
  }

  public static VidooSnsImageLoaderFactory create(Provider<Context> contextProvider) {
    return new VidooSnsImageLoaderFactory(contextProvider);
  }
}
