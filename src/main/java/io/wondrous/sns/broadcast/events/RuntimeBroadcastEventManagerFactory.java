package io.wondrous.sns.broadcast.events;

import d.a.c_2;

/**
 * Stateless, so one shared factory instance is enough, but get() builds a new manager every call.
 */
public final class RuntimeBroadcastEventManagerFactory implements c_2<RuntimeBroadcastEventManager> {
  private static final RuntimeBroadcastEventManagerFactory INSTANCE = new RuntimeBroadcastEventManagerFactory();

  public static c_2<RuntimeBroadcastEventManager> create() {
    return INSTANCE;
  }

  @Override
  public RuntimeBroadcastEventManager get() {
    return new RuntimeBroadcastEventManager();
  }
}
