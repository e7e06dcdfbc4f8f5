package com.norvevik.vidoo.base;

import dagger.android.DispatchingAndroidInjector;

/**
 * Dagger member injector for the bottom-sheet base: writes the injector its child fragments are
 * injected through.
 */
public final class BaseFragmentMembersInjector {
  /**
   * Takes the base type, so any subclass instance is filled through this one setter.
   */
  public static void injectAndroidInjector(BaseBottomSheetDialogFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.childFragmentInjector = androidInjector;
  }
}
