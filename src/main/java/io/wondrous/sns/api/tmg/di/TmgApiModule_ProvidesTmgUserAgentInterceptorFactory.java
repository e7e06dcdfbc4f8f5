/*
 * Supplies the UserAgentInterceptor by passing an AppCharacteristics from the injected provider to
 * TmgApiModule.providesTmgUserAgentInterceptor. The constructor and create() only store the
 * provider. Each get() resolves AppCharacteristics again before calling the module. The static
 * proxy builds the interceptor from an AppCharacteristics the caller supplies.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TmgApiModule_ProvidesTmgUserAgentInterceptorFactory
    implements Factory<UserAgentInterceptor> {
  /**
   * Only input to the module method; its value determines the user-agent text the interceptor
   * sends.
   */
  private final Provider<AppCharacteristics> appCharacteristicsProvider;

  public TmgApiModule_ProvidesTmgUserAgentInterceptorFactory(
      Provider<AppCharacteristics> appCharacteristicsProvider) {
    this.appCharacteristicsProvider = appCharacteristicsProvider;
  }

  /**
   * Resolves AppCharacteristics on every call and throws NullPointerException with the message
   * below if the module returns null.
   */
  @Override
  public UserAgentInterceptor get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesTmgUserAgentInterceptor(appCharacteristicsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAgentInterceptor> create(
      Provider<AppCharacteristics> appCharacteristicsProvider) {
    return new TmgApiModule_ProvidesTmgUserAgentInterceptorFactory(appCharacteristicsProvider);
  }

  /**
   * Proxies {@link TmgApiModule#providesTmgUserAgentInterceptor(AppCharacteristics)}.
   */
  public static UserAgentInterceptor proxyProvidesTmgUserAgentInterceptor(
      AppCharacteristics appUserAgent) {
    // Forwards the given AppCharacteristics directly; the result is not checked for null.
    return TmgApiModule.providesTmgUserAgentInterceptor(appUserAgent);
  }
}
