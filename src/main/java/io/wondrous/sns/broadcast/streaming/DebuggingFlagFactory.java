/*
 * DebuggingFlagFactory supplies the debugging Boolean by passing the raw provider value through
 * StreamingModule.provideDebuggingFlag.
 */
package io.wondrous.sns.broadcast.streaming;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebuggingFlagFactory implements Factory<Boolean> {
  private final Provider<Boolean> debuggingProvider;

  public DebuggingFlagFactory(Provider<Boolean> debuggingProvider) {
    this.debuggingProvider = debuggingProvider;
  }

  /**
   * A null raw value becomes false, so the not-null check always passes here.
   */
  @Override
  public Boolean get() {
    Boolean debugging =
        StreamingModule.provideDebuggingFlag(
            debuggingProvider.get());
    Preconditions.checkNotNull(debugging, "Cannot return null from a non-@Nullable @Provides method");
    return debugging;
  }

  public static Factory<Boolean> create(Provider<Boolean> debuggingProvider) {
    return new DebuggingFlagFactory(debuggingProvider);
  }
}
