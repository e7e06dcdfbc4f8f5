/*
 * Robolectric tests of the video, follow and chat repositories from ParseDataComponent, each run
 * against a LocalBackend. Every test acts as the account "me", while other accounts made on the
 * same backend start broadcasts. tearDown resets Parse's global state and stops the backend, so
 * the next test starts clean. The tests cover a broadcast's start, heartbeat and end, paging the
 * fresh feed newest first, the marquee's gender filter, counting a viewer, following and
 * unfollowing, and chat text arriving live and in history.
 */
package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;



import com.parse.ParseReset;

import io.reactivex.subscribers.TestSubscriber;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.parse.di.ParseDataComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The Parse repositories, as the Parse data component wires them, against the local back end, for
 * a signed-in user while other accounts broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseRepositoriesTest {

    private LocalBackend backend;
    private LocalBackend.Account me;
    private ParseDataComponent data;

    @Before
    public void setUp() throws Exception {
        backend = new LocalBackend();
        me = backend.account("me");
        // The component belongs to "me", so every repository call runs as that user.
        data = me.parseData();
    }

    @After
    public void tearDown() {
        // Parse keeps static state, and it has to be reset before the next setUp can initialise it
        // for a new backend.
        ParseReset.reset();
        backend.stop();
    }

    @Test
    public void broadcastStartsBeatsAndEnds() {
        VideoRepository videos = data.videoRepo();

        // blockingGet waits for the Rx single, so each step sees the previous one done.
        SnsVideo video = videos.createBroadcast("hello").blockingGet();
        assertTrue(video.isActive());
        assertTrue(videos.sendHeartbeat(video.getObjectId(), 0).blockingGet());
        assertTrue(videos.endBroadcast(video.getObjectId()).blockingGet());

        // Fetched again, the ended broadcast reports itself inactive.
        assertFalse(videos.getBroadcast(video.getObjectId()).blockingGet().isActive());
    }

    @Test
    public void newFeedPagesThroughTheLiveBroadcastsNewestFirst() throws Exception {
        List<String> live = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Inserting at 0 keeps the list newest first: after the loop it holds streamer2,
            // streamer1, streamer0.
            live.add(0, backend.account("streamer" + i).startBroadcast());
        }
        VideoRepository videos = data.videoRepo();

        // Score "0" starts from the top with a page of 2, giving streamer2 and streamer1.
        // first.score then serves as the cursor for the next page, which holds only streamer0.
        ScoredCollection<VideoItem> first = videos.getFreshBroadcasts("0", 2, null).blockingFirst();
        assertEquals(2, first.items.size());
        assertEquals(live.get(0), first.items.get(0).video.getObjectId());
        assertEquals(live.get(1), first.items.get(1).video.getObjectId());

        ScoredCollection<VideoItem> next = videos.getFreshBroadcasts(first.score, 2, null).blockingFirst();
        assertEquals(1, next.items.size());
        assertEquals(live.get(2), next.items.get(0).video.getObjectId());
    }

    @Test
    public void marqueeAskedForAnotherGenderWithinTheMinuteListsThatGender() throws Exception {
        String live = backend.account("streamer").startBroadcast();
        VideoRepository videos = data.videoRepo();
        ParseSearchFilters women = new ParseSearchFilters();
        women.setGender(ParseSearchFilters.GENDER_FEMALE);
        ParseSearchFilters men = new ParseSearchFilters();
        men.setGender(ParseSearchFilters.GENDER_MALE);

        // The women filter lists the one live broadcast first.
        assertEquals(live, videos.getMarqueeBroadcasts(10, women).blockingFirst().get(0).video.getObjectId());
        // the streamer is a woman: a marquee of men has no one
        assertTrue(videos.getMarqueeBroadcasts(10, men).blockingFirst().isEmpty());
    }

    @Test
    public void watchingCountsAViewerUntilTheViewEnds() throws Exception {
        String broadcast = backend.account("streamer").startBroadcast();
        VideoRepository videos = data.videoRepo();

        videos.viewBroadcast(broadcast, "feed").blockingGet();
        // Viewing from the "feed" source counts one viewer on the broadcast.
        assertEquals(1, videos.getBroadcast(broadcast).blockingGet().getTotalViewers());

        assertTrue(videos.endViewingBroadcast(broadcast).blockingGet());
    }

    @Test
    public void followingAStreamerIsReportedUntilUnfollowed() throws Exception {
        LocalBackend.Account streamer = backend.account("streamer");
        FollowRepository follows = data.followRepo();

        assertFalse(follows.isFollowing(streamer.objectId).blockingGet());
        follows.followUser(streamer.objectId, null, null).blockingGet();
        assertTrue(follows.isFollowing(streamer.objectId).blockingGet());
        // Following the one streamer makes the user's following count 1.
        assertEquals(1, follows.getFollowCounts().blockingGet().getFollowing());
        follows.unfollowUser(streamer.objectId).blockingGet();
        assertFalse(follows.isFollowing(streamer.objectId).blockingGet());
    }

    @Test
    public void chatTextArrivesLiveAndStaysInTheHistory() throws Exception {
        String broadcast = backend.account("streamer").startBroadcast();
        ChatRepository chat = data.chatRepo();
        TestSubscriber<Event<SnsChatMessage>> live = chat.messageEvents(broadcast).test();

        // The stream starts once the server acknowledges the subscription: send until one arrives.
        for (int i = 0; i < 25 && live.valueCount() == 0; i++) {
            chat.sendText(broadcast, "hi there").blockingGet();
            // Each try waits up to 200 ms, spinning with an empty wait strategy; 25 tries give
            // about five seconds.
            live.awaitCount(1, () -> { }, 200);
        }

        assertEquals("hi there", live.values().get(0).object.getText());
        List<SnsChatMessage> history = chat.getChatMessages(broadcast).blockingGet();
        // The loop may have sent the text several times, so the newest entry in the history is the
        // one checked.
        assertEquals("hi there", history.get(history.size() - 1).getText());
        // Disposed so the live subscription does not outlast the test.
        live.dispose();
    }
}
