package io.wondrous.sns.feed2;

import d.b_2;

public final class FavoriteFeedFragment_MembersInjector implements b_2<FavoritesFragmentFactory> {

  /**
   * Sets the injected favorites source field.
   */
  public static void injectPresenter(FavoritesFragmentFactory instance,
      FavoritesDataSource.FavoritesFactory presenter) {
    instance.presenter = presenter;
  }
}
