/*
 * Static setters place the host app config, the config repository and an event tracker into a
 * StreamerBonusPayoutDialog's fields.
 */
package io.wondrous.sns.bonus.payout;

import dagger.MembersInjector;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.config2.EventListenerAdapter;

public final class StreamerBonusPayoutDialog_MembersInjector
    {


  public static void injectAppConfig(StreamerBonusPayoutDialog instance,
      BaseHostAppConfig appSpecifics) {
    // The host app config is kept in the field appSpecifics.
    instance.appSpecifics = appSpecifics;
  }

  public static void injectConfigRepository(StreamerBonusPayoutDialog instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }

  public static void injectBonusPayoutHelper(StreamerBonusPayoutDialog instance,
      EventListenerAdapter tracker) {
    // Stores the EventListenerAdapter in the tracker field.
    instance.tracker = tracker;
  }
}
