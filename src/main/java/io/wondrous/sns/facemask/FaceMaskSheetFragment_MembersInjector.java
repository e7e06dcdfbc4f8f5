/*
 * Static setters that write the fragment's injected presenter and image loader straight into its
 * fields. They rely on those fields being non-private and in the same package.
 */
package io.wondrous.sns.facemask;

import io.wondrous.sns.ImageLoader;

public final class FaceMaskSheetFragment_MembersInjector {
  public static void injectPresenter(FaceMaskSheetFragment instance, FaceMaskPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectImageLoader(FaceMaskSheetFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
