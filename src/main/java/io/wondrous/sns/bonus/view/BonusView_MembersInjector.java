/*
 * Sets a BonusView's bonusProgressPreference field through one static setter, assigning the value
 * exactly as given.
 */
package io.wondrous.sns.bonus.view;

import dagger.MembersInjector;

import io.wondrous.sns.bonus.StreamerBonusProgressPreference;

public final class BonusView_MembersInjector {


  public static void injectProgressPreference(BonusView instance,
      StreamerBonusProgressPreference bonusProgressPreference) {
    instance.bonusProgressPreference = bonusProgressPreference;
  }
}
