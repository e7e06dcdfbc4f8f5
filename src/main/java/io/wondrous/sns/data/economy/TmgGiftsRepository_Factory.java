/*
 * Builds TmgGiftsRepository instances for dependency injection. The nine providers are stored when
 * the factory is made, and no provider is called at that point. Each get() call pulls one value
 * from every provider and passes them, in a fixed order, to the repository constructor. The static
 * create method wraps a set of providers in a factory.
 */
package io.wondrous.sns.data.economy;

import android.content.Context;

import dagger.internal.Factory;

import io.wondrous.sns.api.economy.utils.TmgGiftImageSize;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.videochat.TmgVideoChat;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

public final class TmgGiftsRepository_Factory
    implements Factory<TmgGiftsRepository> {
  /**
   * Providers are held rather than their values, so each dependency is looked up only when get()
   * builds a repository, not when the factory is made.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TmgChatApi> chatApiProvider;

  private final Provider<TmgLiveApi> liveApiProvider;

  private final Provider<TmgVideoChat> videoChatApiProvider;

  private final Provider<TmgEconomyApi> economyApiProvider;

  private final Provider<TmgGiftImageSize> giftImageSizeProvider;

  private final Provider<TmgBattlesApi> battlesApiProvider;

  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<LegacyHostAppConfig> configProvider;

  public TmgGiftsRepository_Factory(
      Provider<Context> contextProvider,
      Provider<TmgChatApi> chatApiProvider,
      Provider<TmgLiveApi> liveApiProvider,
      Provider<TmgVideoChat> videoChatApiProvider,
      Provider<TmgEconomyApi> economyApiProvider,
      Provider<TmgGiftImageSize> giftImageSizeProvider,
      Provider<TmgBattlesApi> battlesApiProvider,
      Provider<TmgConverter> tmgConverterProvider,
      Provider<LegacyHostAppConfig> configProvider) {
    // Stores the providers without calling them; a null provider is not rejected here and would
    // only fail with a NullPointerException inside get().
    this.contextProvider = contextProvider;
    this.chatApiProvider = chatApiProvider;
    this.liveApiProvider = liveApiProvider;
    this.videoChatApiProvider = videoChatApiProvider;
    this.economyApiProvider = economyApiProvider;
    this.giftImageSizeProvider = giftImageSizeProvider;
    this.battlesApiProvider = battlesApiProvider;
    this.tmgConverterProvider = tmgConverterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public TmgGiftsRepository get() {
    // Each call yields a new repository and calls every provider once; the values are passed by
    // position, so their order must match the TmgGiftsRepository constructor's parameter order.
    return new TmgGiftsRepository(contextProvider.get(), chatApiProvider.get(), liveApiProvider.get(), videoChatApiProvider.get(), economyApiProvider.get(), giftImageSizeProvider.get(), battlesApiProvider.get(), tmgConverterProvider.get(), configProvider.get());
  }

  /**
   * Returns the factory typed as its Factory interface and takes the providers in the same order
   * as the constructor.
   */
  public static Factory<TmgGiftsRepository> create(
      Provider<Context> contextProvider,
      Provider<TmgChatApi> chatApiProvider,
      Provider<TmgLiveApi> liveApiProvider,
      Provider<TmgVideoChat> videoChatApiProvider,
      Provider<TmgEconomyApi> economyApiProvider,
      Provider<TmgGiftImageSize> giftImageSizeProvider,
      Provider<TmgBattlesApi> battlesApiProvider,
      Provider<TmgConverter> tmgConverterProvider,
      Provider<LegacyHostAppConfig> configProvider) {
    return new TmgGiftsRepository_Factory(contextProvider, chatApiProvider, liveApiProvider, videoChatApiProvider, economyApiProvider, giftImageSizeProvider, battlesApiProvider, tmgConverterProvider, configProvider);
  }
}
