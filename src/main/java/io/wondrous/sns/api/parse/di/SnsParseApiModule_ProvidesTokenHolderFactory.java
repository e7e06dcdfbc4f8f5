/*
 * Factory for ParseTokenHolder. Each get() takes a Context from its provider and passes it to
 * SnsParseApiModule.providesTokenHolder, which stores the application context.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesTokenHolderFactory implements Factory<ParseTokenHolder> {
  private final Provider<Context> contextProvider;

  public SnsParseApiModule_ProvidesTokenHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static Factory<ParseTokenHolder> create(Provider<Context> contextProvider) {
    return new SnsParseApiModule_ProvidesTokenHolderFactory(contextProvider);
  }

  @Override
  public ParseTokenHolder get() {
    // Any Context is accepted here, because the module reduces it to the application context
    // before building the holder.
    ParseTokenHolder result = SnsParseApiModule.providesTokenHolder(contextProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static ParseTokenHolder proxyProvidesTokenHolder(Context context) {
    return SnsParseApiModule.providesTokenHolder(context);
  }
}
