/*
 * Dagger factory for ParseFaceMaskApi that takes a ParseClient and a ParseFaceMaskAssetsUrl from
 * two providers. get() builds a new api on each call, and that api reads the base URL when it is
 * constructed, so each instance keeps the URL current at that time.
 */
package io.wondrous.sns.api.parse;

import dagger.internal.Factory;

import io.wondrous.sns.api.parse.config.ParseFaceMaskAssetsUrl;

import javax.inject.Provider;

public final class ParseFaceMaskApi_Factory implements Factory<ParseFaceMaskApi> {
  private final Provider<ParseClient> clientProvider;

  private final Provider<ParseFaceMaskAssetsUrl> baseFaceMaskAssetsUrlProvider;

  public ParseFaceMaskApi_Factory(Provider<ParseClient> clientProvider,
      Provider<ParseFaceMaskAssetsUrl> baseFaceMaskAssetsUrlProvider) {
    this.clientProvider = clientProvider;
    this.baseFaceMaskAssetsUrlProvider = baseFaceMaskAssetsUrlProvider;
  }

  @Override
  public ParseFaceMaskApi get() {
    return new ParseFaceMaskApi(clientProvider.get(), baseFaceMaskAssetsUrlProvider.get());
  }

  public static Factory<ParseFaceMaskApi> create(Provider<ParseClient> clientProvider,
      Provider<ParseFaceMaskAssetsUrl> baseFaceMaskAssetsUrlProvider) {
    return new ParseFaceMaskApi_Factory(clientProvider, baseFaceMaskAssetsUrlProvider);
  }
}
