/*
 * Builds a new TmgShoutoutsRepository on each get() call. It wraps the API provider in
 * DoubleCheck.lazy, so the API is resolved only on that repository's first Lazy.get() and is then
 * reused by that instance.
 */
package io.wondrous.sns.data.economy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;

import javax.inject.Provider;

public final class TmgShoutoutsRepository_Factory
    implements Factory<TmgShoutoutsRepository> {
  private final Provider<TmgShoutoutApi> shoutoutApiProvider;

  public TmgShoutoutsRepository_Factory(Provider<TmgShoutoutApi> shoutoutApiProvider) {
    this.shoutoutApiProvider = shoutoutApiProvider;
  }

  @Override
  public TmgShoutoutsRepository get() {
    return new TmgShoutoutsRepository(DoubleCheck.lazy(shoutoutApiProvider));
  }

  public static Factory<TmgShoutoutsRepository> create(
      Provider<TmgShoutoutApi> shoutoutApiProvider) {
    return new TmgShoutoutsRepository_Factory(shoutoutApiProvider);
  }
}
