/*
 * Wraps ParseDataModule.providesChatRepository as a Factory. It holds a provider for the converter
 * and one for the chat API, and reads both only when get() runs. Each get() therefore yields a new
 * ParseChatRepository built from whatever the providers currently return.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesChatRepositoryFactory implements Factory<ChatRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseChatApi> chatApiProvider;

  public ParseDataModule_ProvidesChatRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseChatApi> chatApiProvider) {
    this.converterProvider = converterProvider;
    this.chatApiProvider = chatApiProvider;
  }

  @Override
  public ChatRepository get() {
    // A null from the module method is turned into an exception carrying the message below, so
    // get() never returns null.
    return Preconditions.checkNotNull(
        ParseDataModule.providesChatRepository(
            converterProvider.get(), chatApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, keeping the same provider order.
   */
  public static Factory<ChatRepository> create(
      Provider<ParseConverter> converterProvider, Provider<ParseChatApi> chatApiProvider) {
    return new ParseDataModule_ProvidesChatRepositoryFactory(converterProvider, chatApiProvider);
  }

  /**
   * Lets a caller that already holds both arguments build the repository without any providers and
   * without the null check.
   */
  public static ChatRepository proxyProvidesChatRepository(
      ParseConverter parseConverter, ParseChatApi chatApi) {
    return ParseDataModule.providesChatRepository(parseConverter, chatApi);
  }
}
