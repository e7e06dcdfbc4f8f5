/*
 * Supplies the SnsParseApi from four inputs: a Context, the host app config, the Parse server
 * config and an EventListenerAdapter, passed to SnsModule.provideSnsParseApi. The constructor and
 * create() only keep the module and providers. get() resolves all four providers and delegates to
 * the static provideSnsParseApi, which forwards the values in the same order. That method rejects
 * a null result.
 */
package com.norvevik.vidoo.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.api.parse.config.ParseServerConfig;
import io.wondrous.sns.config2.EventListenerAdapter;

import javax.inject.Provider;

public final class SnsParseApiFactory implements Factory<SnsParseApi> {
  private final SnsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseHostAppConfig> hostAppConfigProvider;

  private final Provider<ParseServerConfig> parseServerConfigProvider;

  /**
   * Supplies the EventListenerAdapter, the fourth argument to the module method.
   */
  private final Provider<EventListenerAdapter> dependencyProvider;

  public SnsParseApiFactory(SnsModule module, Provider<Context> contextProvider,
      Provider<BaseHostAppConfig> hostAppConfigProvider,
      Provider<ParseServerConfig> parseServerConfigProvider,
      Provider<EventListenerAdapter> dependencyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.hostAppConfigProvider = hostAppConfigProvider;
    this.parseServerConfigProvider = parseServerConfigProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public SnsParseApi get() {
    // Arguments are evaluated left to right, so the Context is fetched first and the listener
    // adapter last; each call asks the module for a new API unless the module reuses one.
    return provideSnsParseApi(module, contextProvider.get(), hostAppConfigProvider.get(), parseServerConfigProvider.get(), dependencyProvider.get());
  }

  public static SnsParseApiFactory create(SnsModule module, Provider<Context> contextProvider,
      Provider<BaseHostAppConfig> hostAppConfigProvider, Provider<ParseServerConfig> parseServerConfigProvider,
      Provider<EventListenerAdapter> dependencyProvider) {
    return new SnsParseApiFactory(module, contextProvider, hostAppConfigProvider, parseServerConfigProvider, dependencyProvider);
  }

  public static SnsParseApi provideSnsParseApi(SnsModule instance, Context context,
      BaseHostAppConfig hostAppConfig, ParseServerConfig parseServerConfig, EventListenerAdapter dependency) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSnsParseApi(context, hostAppConfig, parseServerConfig, dependency), "Cannot return null from a non-@Nullable @Provides method");
  }
}
