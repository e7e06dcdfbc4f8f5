/*
 * Static setters that fill BaseGiftsFragment's dependency fields: host-app config, economy
 * navigator, image loader and gifts repository. Each writes the given value straight into its
 * field with no null check, and none depends on the others having run first.
 */
package io.wondrous.sns.economy;

import dagger.MembersInjector;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.GiftsRepository;

public final class GiftInjector {
  public static void injectHostAppConfig(BaseGiftsFragment instance,
      BaseHostAppConfig hostAppConfig) {
    instance.hostAppConfig = hostAppConfig;
  }

  public static void injectEconomyNavigator(BaseGiftsFragment instance,
      EconomyNavigator economyNavigator) {
    instance.economyNavigator = economyNavigator;
  }

  public static void injectImageLoader(BaseGiftsFragment instance,
      ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectGiftsRepository(BaseGiftsFragment instance,
      GiftsRepository giftsRepository) {
    instance.giftsRepository = giftsRepository;
  }
}
