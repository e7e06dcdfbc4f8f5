/*
 * Defers building an EventsRepository until get() is called. At that point it reads the converter
 * and events-API providers and hands the values to ParseDataModule.providesEventsRepository. Both
 * providers are final and set once in the constructor, so which sources it draws from cannot
 * change afterwards.
 */
package io.wondrous.sns.data.parse.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

public final class ParseDataModule_ProvidesEventsRepositoryFactory implements Factory<EventsRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseEventsApi> eventsApiProvider;

  public ParseDataModule_ProvidesEventsRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseEventsApi> eventsApiProvider) {
    this.converterProvider = converterProvider;
    this.eventsApiProvider = eventsApiProvider;
  }

  @Override
  public EventsRepository get() {
    // No result is cached, so two calls give two separate repositories. checkNotNull throws with
    // the given message if the module ever returns null.
    return Preconditions.checkNotNull(
        ParseDataModule.providesEventsRepository(
            converterProvider.get(), eventsApiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory from the two providers, exactly as the constructor does.
   */
  public static Factory<EventsRepository> create(
      Provider<ParseConverter> converterProvider, Provider<ParseEventsApi> eventsApiProvider) {
    return new ParseDataModule_ProvidesEventsRepositoryFactory(converterProvider, eventsApiProvider);
  }

  /**
   * Calls the module method directly with ready values, skipping both the providers and the null
   * check.
   */
  public static EventsRepository proxyProvidesEventsRepository(
      ParseConverter converter, ParseEventsApi eventsApi) {
    return ParseDataModule.providesEventsRepository(converter, eventsApi);
  }
}
