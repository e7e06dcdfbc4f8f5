/*
 * Supplies the EconomyManager by passing the configs repository, the SNS credits repository and a
 * Context to SnsModule.provideEconomyManager. The constructor stores the module and three
 * providers. get() resolves the providers in that order and hands the values to the static
 * provideEconomyManager, which can also be called directly with ready objects. A null result from
 * the module is turned into an exception, not returned.
 */
package com.norvevik.vidoo.sns.di;

import android.content.Context;

import com.norvevik.vidoo.domain.repos.ConfigsRepository;
import com.norvevik.vidoo.domain.repos.SnsCreditsRepository;
import com.norvevik.vidoo.sns.config.EconomyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EconomyManagerFactory implements Factory<EconomyManager> {
  private final SnsModule module;

  private final Provider<ConfigsRepository> configsRepositoryProvider;

  private final Provider<SnsCreditsRepository> snsCreditsRepositoryProvider;

  private final Provider<Context> contextProvider;

  public EconomyManagerFactory(SnsModule module,
      Provider<ConfigsRepository> configsRepositoryProvider,
      Provider<SnsCreditsRepository> snsCreditsRepositoryProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.configsRepositoryProvider = configsRepositoryProvider;
    this.snsCreditsRepositoryProvider = snsCreditsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EconomyManager get() {
    // Each get() resolves all three providers anew and calls the module again, so no
    // EconomyManager is cached in this class.
    return provideEconomyManager(module, configsRepositoryProvider.get(), snsCreditsRepositoryProvider.get(), contextProvider.get());
  }

  public static EconomyManagerFactory create(SnsModule module,
      Provider<ConfigsRepository> configsRepositoryProvider,
      Provider<SnsCreditsRepository> snsCreditsRepositoryProvider,
      Provider<Context> contextProvider) {
    return new EconomyManagerFactory(module, configsRepositoryProvider, snsCreditsRepositoryProvider, contextProvider);
  }

  /**
   * Parameter order here (configs, credits, context) matches the module method's order.
   */
  public static EconomyManager provideEconomyManager(SnsModule instance,
      ConfigsRepository configsRepository, SnsCreditsRepository snsCreditsRepository,
      Context context) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null.
    return Preconditions.checkNotNull(instance.provideEconomyManager(configsRepository, snsCreditsRepository, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
