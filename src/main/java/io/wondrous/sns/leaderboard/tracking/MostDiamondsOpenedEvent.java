/*
 * Attribute-free event "leaderboards_most_diamonds_opened", logged by trackMostDiamondsOpened.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.analytics.Event2;

public class MostDiamondsOpenedEvent extends Event2<MostDiamondsOpenedEvent> {

    public MostDiamondsOpenedEvent() {
        super("leaderboards_most_diamonds_opened");
    }
}
