/*
 * Dagger factory for FaceMaskPresenterImpl. get() asks each of the three providers for a value and
 * builds a new presenter on every call, passing them in constructor order: manager, Rx
 * transformer, app config. The static create method gives the same factory through the Factory
 * interface.
 */
package io.wondrous.sns.facemask;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class FaceMaskPresenterImpl_Factory implements Factory<FaceMaskPresenterImpl> {
  private final Provider<FaceMaskManager> faceMaskManagerProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<BaseHostAppConfig> appConfigProvider;

  public FaceMaskPresenterImpl_Factory(
      Provider<FaceMaskManager> faceMaskManagerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<BaseHostAppConfig> appConfigProvider) {
    this.faceMaskManagerProvider = faceMaskManagerProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public FaceMaskPresenterImpl get() {
    return new FaceMaskPresenterImpl(
        faceMaskManagerProvider.get(), rxTransformerProvider.get(), appConfigProvider.get());
  }

  public static Factory<FaceMaskPresenterImpl> create(
      Provider<FaceMaskManager> faceMaskManagerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<BaseHostAppConfig> appConfigProvider) {
    return new FaceMaskPresenterImpl_Factory(faceMaskManagerProvider, rxTransformerProvider, appConfigProvider);
  }
}
