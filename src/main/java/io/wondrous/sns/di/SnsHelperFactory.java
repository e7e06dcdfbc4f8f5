/*
 * Stateless factory for FaceMaskResponseCache. create() hands out one shared factory held lazily
 * in InstanceHolder, while each get() calls AppModule.provideSnsHelper again.
 */
package io.wondrous.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.facemask.FaceMaskResponseCache;

public final class SnsHelperFactory implements Factory<FaceMaskResponseCache> {
  @Override
  public FaceMaskResponseCache get() {
    return Preconditions.checkNotNull(AppModule.provideSnsHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FaceMaskResponseCache> create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final SnsHelperFactory INSTANCE = new SnsHelperFactory();
  }
}
