/*
 * Dagger MembersInjector for TreasureDropFragment: it sets the fragment's two @Inject fields from
 * providers. One instance is built from both providers, and each injectMembers call pulls a fresh
 * value from each provider. The static setters let a component assign the fields one at a time.
 */
package io.wondrous.sns.treasuredrop;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.EconomyNavigator;

import javax.inject.Provider;

public final class TreasureDropFragment_MembersInjector implements MembersInjector<TreasureDropFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<EconomyNavigator> mEconomyManagerProvider;

  public TreasureDropFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<EconomyNavigator> mEconomyManagerProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mEconomyManagerProvider = mEconomyManagerProvider;
  }

  public static MembersInjector<TreasureDropFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<EconomyNavigator> mEconomyManagerProvider) {
    return new TreasureDropFragment_MembersInjector(mViewModelFactoryProvider, mEconomyManagerProvider);
  }

  @Override
  public void injectMembers(TreasureDropFragment instance) {
    // Each call takes new values from the providers, so what is shared depends on how those
    // providers are scoped.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMEconomyManager(instance, mEconomyManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why the injector lives in the fragment's
   * package.
   */
  public static void injectMViewModelFactory(TreasureDropFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMEconomyManager(TreasureDropFragment instance,
      EconomyNavigator mEconomyManager) {
    instance.mEconomyManager = mEconomyManager;
  }
}
