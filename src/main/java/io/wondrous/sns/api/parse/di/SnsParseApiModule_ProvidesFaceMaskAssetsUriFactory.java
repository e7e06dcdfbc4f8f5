/*
 * Factory that reads the face-mask-assets-url string from its provider on each get(). It wraps
 * that string through SnsParseApiModule.providesFaceMaskAssetsUri, where null becomes an empty
 * string.
 */
package io.wondrous.sns.api.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.config.ParseFaceMaskAssetsUrl;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesFaceMaskAssetsUriFactory implements Factory<ParseFaceMaskAssetsUrl> {
  private final Provider<String> faceMaskAssetsUrlProvider;

  public SnsParseApiModule_ProvidesFaceMaskAssetsUriFactory(Provider<String> faceMaskAssetsUrlProvider) {
    this.faceMaskAssetsUrlProvider = faceMaskAssetsUrlProvider;
  }

  public static Factory<ParseFaceMaskAssetsUrl> create(Provider<String> faceMaskAssetsUrlProvider) {
    return new SnsParseApiModule_ProvidesFaceMaskAssetsUriFactory(faceMaskAssetsUrlProvider);
  }

  @Override
  public ParseFaceMaskAssetsUrl get() {
    ParseFaceMaskAssetsUrl result = SnsParseApiModule.providesFaceMaskAssetsUri(faceMaskAssetsUrlProvider.get());
    // Throws a NullPointerException with this message when the module returns null; the proxy
    // below has no such check.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static ParseFaceMaskAssetsUrl proxyProvidesFaceMaskAssetsUri(String faceMaskAssetsUrl) {
    return SnsParseApiModule.providesFaceMaskAssetsUri(faceMaskAssetsUrl);
  }
}
