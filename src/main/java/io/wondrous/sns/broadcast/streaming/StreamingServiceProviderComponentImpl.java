/*
 * StreamingServiceProviderComponentImpl wires the component from its builder. initialize chains
 * three providers: the raw debugging value, then the null-to-false flag, then the default provider
 * factory. getProviderFactory prefers the builder's factory and otherwise falls back to that
 * default chain.
 */
package io.wondrous.sns.broadcast.streaming;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

import javax.inject.Provider;

public final class StreamingServiceProviderComponentImpl implements StreamingServiceProviderComponent {
  private StreamingServiceProviderFactory providerFactory;

  private Provider<Boolean> debuggingProvider;

  private Provider<Boolean> debuggingFlagProvider;

  private Provider<StreamingServiceProviderFactory> providerFactoryProvider;

  /**
   * The order matters, because each provider wraps the one created before it.
   * InstanceFactory.createNullable lets a debugging value that was never set stay null until
   * DebuggingFlagFactory maps it to false.
   */
  private void initialize(final StreamingComponentBuilderImpl builder) {
    this.providerFactory = builder.providerFactory;
    this.debuggingProvider = InstanceFactory.createNullable(builder.debugging);
    this.debuggingFlagProvider = DebuggingFlagFactory.create(debuggingProvider);
    this.providerFactoryProvider = StreamingServiceProviderFactoryProvider.create(debuggingFlagProvider);
  }

  public static StreamingServiceProviderComponent.StreamingComponentBuilder builder() {
    return new StreamingComponentBuilderImpl();
  }

  private StreamingServiceProviderComponentImpl(StreamingComponentBuilderImpl builder) {
    initialize(builder);
  }

  /**
   * Nothing in the builder assigns providerFactory, so the fallback path is taken. Nothing in that
   * chain caches its result, so each call builds a new StreamingServiceProviderFactory from the
   * current flag.
   */
  @Override
  public StreamingServiceProviderFactory getProviderFactory() {
    StreamingServiceProviderFactory factory =
        StreamingModule.provideStreamingServiceProviderFactory(
            providerFactory,
            providerFactoryProvider);
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }

  /**
   * setDebugging and setDebuggingFlag store the same field. The first returns the interface type
   * and the second returns the concrete builder.
   */
  private static final class StreamingComponentBuilderImpl implements StreamingServiceProviderComponent.StreamingComponentBuilder {
    private Boolean debugging;

    private StreamingServiceProviderFactory providerFactory;

    @Override
    public StreamingServiceProviderComponent build() {
      return new StreamingServiceProviderComponentImpl(StreamingComponentBuilderImpl.this);
    }

    @Override
    public StreamingServiceProviderComponent.StreamingComponentBuilder setDebugging(Boolean debugging) {
      setDebuggingFlag(debugging);
      return this;
    }

    public StreamingComponentBuilderImpl setDebuggingFlag(Boolean debugging) {
      this.debugging = debugging;
      return this;
    }
  }
}
