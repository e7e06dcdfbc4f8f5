/*
 * Creates a VidooViewModelFactory from a map keyed by ViewModel class, whose values are providers
 * that build each view model. The map is taken from its provider each time get() runs, not when
 * this factory is constructed.
 */
package com.norvevik.vidoo.platform.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class VidooViewModelFactoryFactory implements Factory<VidooViewModelFactory> {
  /**
   * Each map value is a Provider<ViewModel>, so view models are created only when that value's
   * get() is called.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelCreatorsProvider;

  public VidooViewModelFactoryFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelCreatorsProvider) {
    this.viewModelCreatorsProvider = viewModelCreatorsProvider;
  }

  @Override
  public VidooViewModelFactory get() {
    return new VidooViewModelFactory(viewModelCreatorsProvider.get());
  }

  public static VidooViewModelFactoryFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelCreatorsProvider) {
    return new VidooViewModelFactoryFactory(viewModelCreatorsProvider);
  }
}
