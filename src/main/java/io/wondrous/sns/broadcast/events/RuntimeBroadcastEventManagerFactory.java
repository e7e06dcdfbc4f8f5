/*
 * Dagger factory for RuntimeBroadcastEventManager, which has no dependencies. create returns one
 * shared factory instance, and each get call builds a new manager.
 */
package io.wondrous.sns.broadcast.events;

import dagger.internal.Factory;

public final class RuntimeBroadcastEventManagerFactory implements Factory<RuntimeBroadcastEventManager> {
  private static final RuntimeBroadcastEventManagerFactory INSTANCE = new RuntimeBroadcastEventManagerFactory();

  public static Factory<RuntimeBroadcastEventManager> create() {
    return INSTANCE;
  }

  @Override
  public RuntimeBroadcastEventManager get() {
    return new RuntimeBroadcastEventManager();
  }
}
