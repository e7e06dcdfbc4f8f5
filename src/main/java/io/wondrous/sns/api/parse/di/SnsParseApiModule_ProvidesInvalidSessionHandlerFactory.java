/*
 * Factory for ParseInvalidSessionHandler. get() pulls the token provider and the token holder from
 * their providers, passes both to SnsParseApiModule.providesInvalidSessionHandler, and null-checks
 * the result.
 */
package io.wondrous.sns.api.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesInvalidSessionHandlerFactory implements Factory<ParseInvalidSessionHandler> {
  /**
   * Despite its name, this field is a Provider that yields a ParseTokenProvider, not the token
   * provider itself.
   */
  private final Provider<ParseTokenProvider> tokenProvider;

  private final Provider<ParseTokenHolder> tokenHolderProvider;

  public SnsParseApiModule_ProvidesInvalidSessionHandlerFactory(Provider<ParseTokenProvider> tokenProvider, Provider<ParseTokenHolder> tokenHolderProvider) {
    this.tokenProvider = tokenProvider;
    this.tokenHolderProvider = tokenHolderProvider;
  }

  public static Factory<ParseInvalidSessionHandler> create(Provider<ParseTokenProvider> tokenProvider, Provider<ParseTokenHolder> tokenHolderProvider) {
    return new SnsParseApiModule_ProvidesInvalidSessionHandlerFactory(tokenProvider, tokenHolderProvider);
  }

  @Override
  public ParseInvalidSessionHandler get() {
    // The token provider is resolved before the token holder, and each get() asks both providers
    // again.
    ParseInvalidSessionHandler result = SnsParseApiModule.providesInvalidSessionHandler(tokenProvider.get(), tokenHolderProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Builds the handler from ready values without providers or a null check.
   */
  public static ParseInvalidSessionHandler proxyProvidesInvalidSessionHandler(ParseTokenProvider tokenProvider, ParseTokenHolder tokenHolder) {
    return SnsParseApiModule.providesInvalidSessionHandler(tokenProvider, tokenHolder);
  }
}
