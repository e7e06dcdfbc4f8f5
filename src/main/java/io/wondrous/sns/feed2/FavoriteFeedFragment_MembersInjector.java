package io.wondrous.sns.feed2;

import dagger.MembersInjector;

public final class FavoriteFeedFragment_MembersInjector implements MembersInjector<FavoritesFragmentFactory> {

  /**
   * Sets the injected favorites source field.
   */
  public static void injectPresenter(FavoritesFragmentFactory instance,
      FavoritesDataSource.FavoritesFactory presenter) {
    instance.presenter = presenter;
  }
}
