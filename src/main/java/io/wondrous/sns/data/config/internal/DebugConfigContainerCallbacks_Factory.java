/*
 * Supplies DebugConfigContainerCallbacks through one shared factory instance whose get() builds a
 * new object on every call, since the constructor takes no dependencies.
 */
package io.wondrous.sns.data.config.internal;

import dagger.internal.Factory;

public final class DebugConfigContainerCallbacks_Factory implements Factory<DebugConfigContainerCallbacks> {
  private static final DebugConfigContainerCallbacks_Factory INSTANCE =
      new DebugConfigContainerCallbacks_Factory();

  public static Factory<DebugConfigContainerCallbacks> create() {
    return INSTANCE;
  }

  @Override
  public DebugConfigContainerCallbacks get() {
    return new DebugConfigContainerCallbacks();
  }
}
