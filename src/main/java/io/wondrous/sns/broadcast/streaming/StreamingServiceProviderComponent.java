/*
 * StreamingServiceProviderComponent declares the streaming component contract. It exposes the
 * provider factory and a builder that accepts an optional debugging flag.
 */
package io.wondrous.sns.broadcast.streaming;

import io.wondrous.sns.broadcast.deps.BroadcastDeps;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

public interface StreamingServiceProviderComponent extends BroadcastDeps {
  StreamingServiceProviderFactory getProviderFactory();

  public interface StreamingComponentBuilder {
    StreamingServiceProviderComponent.StreamingComponentBuilder setDebugging(Boolean debugging);

    StreamingServiceProviderComponent build();
  }
}
