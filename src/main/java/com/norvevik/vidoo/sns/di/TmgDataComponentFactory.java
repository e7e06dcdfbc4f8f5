/*
 * Supplies a TmgDataComponent by passing a Context, the TmgApiLibrary and the host app config to
 * SnsModule.provideTmgDataComponent. get() resolves the three providers in that order and
 * delegates to the static method, which rejects a null result.
 */
package com.norvevik.vidoo.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.data.di.TmgDataComponent;

import javax.inject.Provider;

public final class TmgDataComponentFactory implements Factory<TmgDataComponent> {
  private final SnsModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolving this provider can build the whole API library chain (config, HTTP client, app
   * characteristics) before the component is made.
   */
  private final Provider<TmgApiLibrary> tmgApiLibraryProvider;

  private final Provider<BaseHostAppConfig> hostAppConfigProvider;

  public TmgDataComponentFactory(SnsModule module, Provider<Context> contextProvider,
      Provider<TmgApiLibrary> tmgApiLibraryProvider,
      Provider<BaseHostAppConfig> hostAppConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tmgApiLibraryProvider = tmgApiLibraryProvider;
    this.hostAppConfigProvider = hostAppConfigProvider;
  }

  @Override
  public TmgDataComponent get() {
    // The Context is fetched before the library and the host app config last; each call asks the
    // module for a new component.
    return provideTmgDataComponent(module, contextProvider.get(), tmgApiLibraryProvider.get(), hostAppConfigProvider.get());
  }

  public static TmgDataComponentFactory create(SnsModule module, Provider<Context> contextProvider,
      Provider<TmgApiLibrary> tmgApiLibraryProvider,
      Provider<BaseHostAppConfig> hostAppConfigProvider) {
    return new TmgDataComponentFactory(module, contextProvider, tmgApiLibraryProvider, hostAppConfigProvider);
  }

  public static TmgDataComponent provideTmgDataComponent(SnsModule instance, Context context,
      TmgApiLibrary tmgApiLibrary, BaseHostAppConfig hostAppConfig) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideTmgDataComponent(context, tmgApiLibrary, hostAppConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
