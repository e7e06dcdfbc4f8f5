/*
 * Creates StreamerBonusPayoutDialogHelper instances from four providers: the payout request
 * preference, the bonus repository, the config repository and the host app config. Nothing is
 * fetched at construction; each get() call resolves all four and builds a new helper.
 */
package io.wondrous.sns.bonus.payout;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.StreamerBonusRepository;

import javax.inject.Provider;

public final class StreamerBonusPayoutDialogHelper_Factory
    implements Factory<StreamerBonusPayoutDialogHelper> {
  /**
   * Supplies the BonusPayoutRequestInfoPreference, which the helper receives as its first
   * argument.
   */
  private final Provider<BonusPayoutRequestInfoPreference> preferenceProvider;

  private final Provider<StreamerBonusRepository> streamerBonusRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Supplies the host app config, which the helper receives last.
   */
  private final Provider<BaseHostAppConfig> appSpecificsProvider;

  public StreamerBonusPayoutDialogHelper_Factory(
      Provider<BonusPayoutRequestInfoPreference> preferenceProvider,
      Provider<StreamerBonusRepository> streamerBonusRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<BaseHostAppConfig> appSpecificsProvider) {
    this.preferenceProvider = preferenceProvider;
    this.streamerBonusRepositoryProvider = streamerBonusRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public StreamerBonusPayoutDialogHelper get() {
    // Arguments follow field order, preference first and host app config last, and every provider
    // is queried on each call.
    return new StreamerBonusPayoutDialogHelper(preferenceProvider.get(), streamerBonusRepositoryProvider.get(), configRepositoryProvider.get(), appSpecificsProvider.get());
  }

  public static Factory<StreamerBonusPayoutDialogHelper> create(
      Provider<BonusPayoutRequestInfoPreference> preferenceProvider,
      Provider<StreamerBonusRepository> streamerBonusRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<BaseHostAppConfig> appSpecificsProvider) {
    // Same as the constructor, with the same parameter order.
    return new StreamerBonusPayoutDialogHelper_Factory(preferenceProvider, streamerBonusRepositoryProvider, configRepositoryProvider, appSpecificsProvider);
  }
}
