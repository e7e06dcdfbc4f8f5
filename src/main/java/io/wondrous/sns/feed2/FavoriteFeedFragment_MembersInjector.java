/*
 * Static member injector that stores the given FavoritesDataSource.FavoritesFactory in the
 * presenter field of a FavoritesFragmentFactory instance.
 */
package io.wondrous.sns.feed2;

public final class FavoriteFeedFragment_MembersInjector {

  public static void injectPresenter(FavoritesFragmentFactory instance,
      FavoritesDataSource.FavoritesFactory presenter) {
    instance.presenter = presenter;
  }
}
