/*
 * Writes a view-model factory and an event tracker into a StreamerBonusMainFragment through two
 * independent static setters.
 */
package io.wondrous.sns.bonus;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.config2.EventListenerAdapter;

public final class StreamerBonusMainFragment_MembersInjector
    {


  public static void injectViewModelFactory(StreamerBonusMainFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectBonusPayoutHelper(StreamerBonusMainFragment instance,
      EventListenerAdapter tracker) {
    // The EventListenerAdapter passed here is stored in the field tracker.
    instance.tracker = tracker;
  }
}
