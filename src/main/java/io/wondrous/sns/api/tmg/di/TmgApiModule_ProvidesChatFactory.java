/*
 * Dagger factory for the chat service: each get() pulls a Retrofit from the provider and has
 * TmgApiModule.providesChat build the proxy from it.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.chat.TmgChatApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesChatFactory implements Factory<TmgChatApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesChatFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgChatApi get() {
    // The provider is queried on every call; nothing is cached in this class, and a null result
    // throws with the given message.
    return Preconditions.checkNotNull(
        TmgApiModule.providesChat(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgChatApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesChatFactory(retrofitProvider);
  }

  /**
   * Same module call as get(), but given the Retrofit directly and without the null check.
   */
  public static TmgChatApi proxyProvidesChat(Retrofit retrofit) {
    return TmgApiModule.providesChat(retrofit);
  }
}
