/*
 * Supplies EventLogger instances to dagger. Each call to get reads the config and sender from
 * their providers at that moment and builds a new logger from them.
 */
package io.wondrous.sns.analytics2;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.config2.EventListenerAdapter;

import javax.inject.Provider;

public final class EventLoggerFactory implements dagger.internal.Factory<EventLogger> {
  private final Provider<BaseHostAppConfig> configProvider;

  private final Provider<EventListenerAdapter> senderProvider;

  public EventLoggerFactory(Provider<BaseHostAppConfig> configProvider, Provider<EventListenerAdapter> senderProvider) {
    this.configProvider = configProvider;
    this.senderProvider = senderProvider;
  }

  @Override
  public EventLogger get() {
    // The providers are read here rather than in the constructor, so each call reflects what they
    // currently supply.
    return new EventLogger(configProvider.get(), senderProvider.get());
  }

  /**
   * Static entry point returning this factory as a Factory.
   */
  public static dagger.internal.Factory<EventLogger> create(Provider<BaseHostAppConfig> configProvider, Provider<EventListenerAdapter> senderProvider) {
    return new EventLoggerFactory(configProvider, senderProvider);
  }
}
