/*
 * Attribute-free event "leaderboards_most_popular_opened", logged by trackMostPopularOpened.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.analytics.Event2;

public class MostPopularOpenedEvent extends Event2<MostPopularOpenedEvent> {

    public MostPopularOpenedEvent() {
        super("leaderboards_most_popular_opened");
    }
}
