/*
 * Static setters that write the view-model factory and the filter preference straight into a
 * StreamerNextDateFilterDialogFragment's fields, so those fields must be visible in this package.
 */
package io.wondrous.sns.nextdate.streamer;

import androidx.lifecycle.ViewModelProvider;


public final class StreamerNextDateFilterDialogFragmentMembersInjector {
  public static void injectViewModelFactory(
      StreamerNextDateFilterDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreference(
      StreamerNextDateFilterDialogFragment instance, StreamerNextDateFilterPreference nextDateFilterPreference) {
    instance.nextDateFilterPreference = nextDateFilterPreference;
  }
}
