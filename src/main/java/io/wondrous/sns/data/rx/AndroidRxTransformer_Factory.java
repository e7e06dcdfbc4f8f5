/*
 * Dagger factory for AndroidRxTransformer. create always returns one shared factory, while get
 * builds a new transformer on every call.
 */
package io.wondrous.sns.data.rx;

import dagger.internal.Factory;

public final class AndroidRxTransformer_Factory implements Factory<AndroidRxTransformer> {
  private static final AndroidRxTransformer_Factory INSTANCE = new AndroidRxTransformer_Factory();

  @Override
  public AndroidRxTransformer get() {
    return new AndroidRxTransformer();
  }

  public static Factory<AndroidRxTransformer> create() {
    return INSTANCE;
  }
}
