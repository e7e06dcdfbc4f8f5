/*
 * Supplies a VidooSnsAppDef built from the Context that the injected provider returns; a new
 * instance is made on every get().
 */
package com.norvevik.vidoo.sns.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VidooSnsAppDefFactory implements Factory<VidooSnsAppDef> {
  private final Provider<Context> contextProvider;

  public VidooSnsAppDefFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VidooSnsAppDef get() {
    return new VidooSnsAppDef(contextProvider.get());
  }

  public static VidooSnsAppDefFactory create(Provider<Context> contextProvider) {
    return new VidooSnsAppDefFactory(contextProvider);
  }
}
