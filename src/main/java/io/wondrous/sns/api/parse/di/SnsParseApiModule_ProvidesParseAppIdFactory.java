/*
 * Factory that wraps the application-id string in a ParseAppId through
 * SnsParseApiModule.providesParseAppId. A null id falls back to the module's default string.
 */
package io.wondrous.sns.api.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.config.ParseAppId;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesParseAppIdFactory implements Factory<ParseAppId> {
  private final Provider<String> applicationIdProvider;

  public SnsParseApiModule_ProvidesParseAppIdFactory(Provider<String> applicationIdProvider) {
    this.applicationIdProvider = applicationIdProvider;
  }

  public static Factory<ParseAppId> create(Provider<String> applicationIdProvider) {
    return new SnsParseApiModule_ProvidesParseAppIdFactory(applicationIdProvider);
  }

  @Override
  public ParseAppId get() {
    // The provider is read on every get(); the resulting object is null-checked before return.
    ParseAppId result = SnsParseApiModule.providesParseAppId(applicationIdProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static ParseAppId proxyProvidesParseAppId(String applicationId) {
    return SnsParseApiModule.providesParseAppId(applicationId);
  }
}
