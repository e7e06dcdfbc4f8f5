/*
 * Dagger factory for ParseClient. get() resolves ParseSettings once per instance but passes the
 * connectivity provider itself rather than its value, so the client can re-read connectivity on
 * every request.
 */
package io.wondrous.sns.api.parse;

import com.parse.ParseSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseClient_Factory implements Factory<ParseClient> {
  private final Provider<ParseSettings> parseSettingsProvider;

  private final Provider<Boolean> networkConnectedProvider;

  public ParseClient_Factory(Provider<ParseSettings> parseSettingsProvider,
      Provider<Boolean> networkConnectedProvider) {
    this.parseSettingsProvider = parseSettingsProvider;
    this.networkConnectedProvider = networkConnectedProvider;
  }

  @Override
  public ParseClient get() {
    // Passing networkConnectedProvider without get() matches the constructor's Provider<Boolean>
    // parameter.
    return new ParseClient(parseSettingsProvider.get(), networkConnectedProvider);
  }

  public static Factory<ParseClient> create(Provider<ParseSettings> parseSettingsProvider,
      Provider<Boolean> networkConnectedProvider) {
    return new ParseClient_Factory(parseSettingsProvider, networkConnectedProvider);
  }
}
