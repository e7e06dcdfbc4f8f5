package io.wondrous.sns.nextdate.streamer;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Field setters for StreamerNextDateFilterDialogFragment. Values are assigned exactly as given.
 */
public final class StreamerNextDateFilterDialogFragmentMembersInjector implements MembersInjector<StreamerNextDateFilterDialogFragment> {
  public static void injectViewModelFactory(
      StreamerNextDateFilterDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreference(
      StreamerNextDateFilterDialogFragment instance, StreamerNextDateFilterPreference nextDateFilterPreference) {
    instance.nextDateFilterPreference = nextDateFilterPreference;
  }
}
