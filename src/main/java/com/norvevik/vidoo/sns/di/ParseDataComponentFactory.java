/*
 * Supplies a ParseDataComponent by passing an SnsParseApi from its provider to
 * SnsModule.provideParseDataComponent. get() resolves the API first, which may build it through
 * its own factory, and then delegates to the static method.
 */
package com.norvevik.vidoo.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.data.parse.di.ParseDataComponent;

import javax.inject.Provider;

public final class ParseDataComponentFactory implements Factory<ParseDataComponent> {
  private final SnsModule module;

  private final Provider<SnsParseApi> snsParseApiProvider;

  public ParseDataComponentFactory(SnsModule module, Provider<SnsParseApi> snsParseApiProvider) {
    this.module = module;
    this.snsParseApiProvider = snsParseApiProvider;
  }

  @Override
  public ParseDataComponent get() {
    return provideParseDataComponent(module, snsParseApiProvider.get());
  }

  public static ParseDataComponentFactory create(SnsModule module,
      Provider<SnsParseApi> snsParseApiProvider) {
    return new ParseDataComponentFactory(module, snsParseApiProvider);
  }

  public static ParseDataComponent provideParseDataComponent(SnsModule instance,
      SnsParseApi parseApi) {
    // When the module returns null, checkNotNull throws a NullPointerException with this message
    // rather than returning it.
    return Preconditions.checkNotNull(instance.provideParseDataComponent(parseApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
