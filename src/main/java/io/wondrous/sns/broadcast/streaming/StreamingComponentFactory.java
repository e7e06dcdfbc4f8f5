/*
 * Exposes the streaming component's builder without naming its implementation class.
 */
package io.wondrous.sns.broadcast.streaming;

public final class StreamingComponentFactory {
  public static StreamingServiceProviderComponent.StreamingComponentBuilder builder() {
    return StreamingServiceProviderComponentImpl.builder();
  }
}
