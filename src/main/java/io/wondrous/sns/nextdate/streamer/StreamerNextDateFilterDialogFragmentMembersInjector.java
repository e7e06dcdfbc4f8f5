package io.wondrous.sns.nextdate.streamer;

import androidx.lifecycle.N;

import d.b_2;

/**
 * Field setters for StreamerNextDateFilterDialogFragment. Values are assigned exactly as given.
 */
public final class StreamerNextDateFilterDialogFragmentMembersInjector implements b_2<StreamerNextDateFilterDialogFragment> {
  public static void injectViewModelFactory(
      StreamerNextDateFilterDialogFragment instance, N.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreference(
      StreamerNextDateFilterDialogFragment instance, StreamerNextDateFilterPreference nextDateFilterPreference) {
    instance.nextDateFilterPreference = nextDateFilterPreference;
  }
}
