/*
 * StreamingServiceProviderFactoryProvider is a Factory that builds the default
 * StreamingServiceProviderFactory from a debugging-flag provider. It goes through
 * StreamingModule.provideDefaultStreamingServiceProviderFactory and rejects a null result.
 */
package io.wondrous.sns.broadcast.streaming;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

import javax.inject.Provider;

public final class StreamingServiceProviderFactoryProvider implements Factory<StreamingServiceProviderFactory> {
  private final Provider<Boolean> debuggingProvider;

  public StreamingServiceProviderFactoryProvider(Provider<Boolean> debuggingProvider) {
    this.debuggingProvider = debuggingProvider;
  }

  /**
   * Reads the flag and builds a new factory on every call. Fed by DebuggingFlagFactory, the flag
   * is never null.
   */
  @Override
  public StreamingServiceProviderFactory get() {
    StreamingServiceProviderFactory factory =
        StreamingModule.provideDefaultStreamingServiceProviderFactory(
            debuggingProvider.get());
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }

  /**
   * Returns a new wrapper around the given provider. It does not call the provider at this point.
   */
  public static Factory<StreamingServiceProviderFactory> create(
      Provider<Boolean> debuggingProvider) {
    return new StreamingServiceProviderFactoryProvider(debuggingProvider);
  }
}
