/*
 * Turns leaderboard actions into analytics events. Each track method obtains an event of its class
 * from the injected EventLogger and fills in any tab, slice or favorite attributes. It then hands
 * the event to logEvent through sendEvent. flush is forwarded straight to the same logger.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.analytics.Event2;
import io.wondrous.sns.analytics2.EventLogger;
import io.wondrous.sns.leaderboard.LeaderboardCategory;
import io.wondrous.sns.leaderboard.LeaderboardTab;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LeaderboardEventTracker implements LeaderboardEvents {

    private final EventLogger analytics;

    @Inject
    LeaderboardEventTracker(EventLogger analytics) {
        this.analytics = analytics;
    }

    @Override
    public void trackMostDiamondsOpened() {
        sendEvent(analytics.obtainEvent(MostDiamondsOpenedEvent.class));
    }

    @Override
    public void trackMostPopularOpened() {
        sendEvent(analytics.obtainEvent(MostPopularOpenedEvent.class));
    }

    @Override
    public void trackStart() {
        sendEvent(analytics.obtainEvent(StartEvent.class));
    }

    @Override
    public void flush() {
        analytics.flush();
    }

    @Override
    public void trackRefreshed(LeaderboardCategory category) {
        final RefreshedEvent event = analytics.obtainEvent(RefreshedEvent.class);
        // A null event from obtainEvent means nothing is logged, and setTab is never called on
        // null.
        if (event != null) {
            event.setTab(category);
            sendEvent(event);
        }
    }

    @Override
    public void trackStreamView(LeaderboardCategory category) {
        final StreamViewEvent event = analytics.obtainEvent(StreamViewEvent.class);
        if (event != null) {
            event.setTab(category);
            sendEvent(event);
        }
    }

    @Override
    public void trackFavorite(LeaderboardCategory category, boolean favorite) {
        final FavoriteEvent event = analytics.obtainEvent(FavoriteEvent.class);
        if (event != null) {
            // Both attributes are set before sendEvent, so the logged event carries them.
            event.setTab(category);
            event.setFavorited(favorite);
            sendEvent(event);
        }
    }

    @Override
    public void trackSliceSelected(LeaderboardTab tab, LeaderboardCategory category) {
        final SliceSelectedEvent event = analytics.obtainEvent(SliceSelectedEvent.class);
        if (event != null) {
            // The slice goes under "new_slice" and the category under "tab".
            event.setSlice(tab);
            event.setTab(category);
            sendEvent(event);
        }
    }

    /**
     * The null check covers the attribute-free events, whose obtainEvent result is passed straight
     * in without checking.
     */
    private void sendEvent(Event2 event) {
        if (event != null) {
            analytics.logEvent(event);
        }
    }
}
