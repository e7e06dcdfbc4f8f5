/*
 * Factory for ParseClientKey. Each get() reads the client-key string and passes it to
 * SnsParseApiModule.providesParseClient, which substitutes a default string for null.
 */
package io.wondrous.sns.api.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.config.ParseClientKey;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesParseClientFactory implements Factory<ParseClientKey> {
  private final Provider<String> clientKeyProvider;

  public SnsParseApiModule_ProvidesParseClientFactory(Provider<String> clientKeyProvider) {
    this.clientKeyProvider = clientKeyProvider;
  }

  public static Factory<ParseClientKey> create(Provider<String> clientKeyProvider) {
    return new SnsParseApiModule_ProvidesParseClientFactory(clientKeyProvider);
  }

  @Override
  public ParseClientKey get() {
    // The module never returns null here, so the check only throws for a null result.
    ParseClientKey result = SnsParseApiModule.providesParseClient(clientKeyProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static ParseClientKey proxyProvidesParseClient(String clientKey) {
    return SnsParseApiModule.providesParseClient(clientKey);
  }
}
