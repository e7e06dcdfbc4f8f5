/*
 * Builds VidooSnsSpecifics from six inputs: a Context, the VidooSnsAppDef, the EconomyManager and
 * the auth, configs and location repositories. The constructor and create() only keep the
 * providers. Every get() resolves each provider once and passes the results positionally to the
 * VidooSnsSpecifics constructor, so the order of the arguments there must stay in step with that
 * constructor. Instances are not cached here.
 */
package com.norvevik.vidoo.sns.config;

import android.content.Context;

import com.norvevik.vidoo.domain.repos.ConfigsRepository;
import com.norvevik.vidoo.domain.repos.LocationRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VidooSnsSpecificsFactory implements Factory<VidooSnsSpecifics> {
  private final Provider<Context> contextProvider;

  /**
   * The app definition and economy manager come from other providers, so building specifics also
   * triggers whatever those providers do on each get().
   */
  private final Provider<VidooSnsAppDef> vidooSnsAppDefProvider;

  private final Provider<EconomyManager> economyManagerProvider;

  private final Provider<VidooAuthRepository> vidooAuthRepositoryProvider;

  private final Provider<ConfigsRepository> configsRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public VidooSnsSpecificsFactory(Provider<Context> contextProvider,
      Provider<VidooSnsAppDef> vidooSnsAppDefProvider,
      Provider<EconomyManager> economyManagerProvider,
      Provider<VidooAuthRepository> vidooAuthRepositoryProvider,
      Provider<ConfigsRepository> configsRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.vidooSnsAppDefProvider = vidooSnsAppDefProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.vidooAuthRepositoryProvider = vidooAuthRepositoryProvider;
    this.configsRepositoryProvider = configsRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public VidooSnsSpecifics get() {
    // Java evaluates these arguments left to right, so the context is fetched first and the
    // location repository last; an exception from any provider stops the construction.
    return new VidooSnsSpecifics(contextProvider.get(), vidooSnsAppDefProvider.get(), economyManagerProvider.get(), vidooAuthRepositoryProvider.get(), configsRepositoryProvider.get(), locationRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, with identical parameter order.
   */
  public static VidooSnsSpecificsFactory create(Provider<Context> contextProvider,
      Provider<VidooSnsAppDef> vidooSnsAppDefProvider,
      Provider<EconomyManager> economyManagerProvider,
      Provider<VidooAuthRepository> vidooAuthRepositoryProvider,
      Provider<ConfigsRepository> configsRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new VidooSnsSpecificsFactory(contextProvider, vidooSnsAppDefProvider, economyManagerProvider, vidooAuthRepositoryProvider, configsRepositoryProvider, locationRepositoryProvider);
  }
}
