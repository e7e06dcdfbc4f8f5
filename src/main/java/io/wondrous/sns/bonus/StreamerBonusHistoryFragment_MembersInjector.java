/*
 * Static setters write the view-model factory and the payout dialog helper into a
 * StreamerBonusHistoryFragment.
 */
package io.wondrous.sns.bonus;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper;

public final class StreamerBonusHistoryFragment_MembersInjector
    {


  public static void injectViewModelFactory(StreamerBonusHistoryFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPayoutDialogHelper(StreamerBonusHistoryFragment instance,
      StreamerBonusPayoutDialogHelper payoutDialogHelper) {
    // The helper is stored in the field named dialogHelper.
    instance.dialogHelper = payoutDialogHelper;
  }
}
