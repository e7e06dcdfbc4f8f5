/*
 * Attribute-free event "leaderboards_start", logged by trackStart.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.analytics.Event2;

public class StartEvent extends Event2<StartEvent> {

    public StartEvent() {
        super("leaderboards_start");
    }
}
