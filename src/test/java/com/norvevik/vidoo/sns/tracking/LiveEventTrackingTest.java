/*
 * Adds a VidooSnsTracker, whose sink appends to a list, to a CompositeEventListener. It flushes
 * one follow event and one chat event through the listener and checks what the tracker produced.
 * Events keep their order and each gets the app's own event name. The follow event also goes to
 * the Amplitude and Firebase networks, with the signed-in user's uid as actor.
 */
package com.norvevik.vidoo.sns.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import com.google.firebase.auth.FirebaseAuth;
import com.norvevik.android.tracking.base.Trackable;
import com.norvevik.android.tracking.base.TrackingNetwork;
import io.wondrous.sns.analytics.BroadcastChatEvent;
import io.wondrous.sns.analytics.BroadcastFollowEvent;
import io.wondrous.sns.analytics.EventItem;
import io.wondrous.sns.config2.CompositeEventListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live library's flushed events reach the app's trackers as the app's own events. */
@RunWith(RobolectricTestRunner.class)
public class LiveEventTrackingTest {

    @Test
    public void flushedLiveEventsBecomeAppEvents() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // An anonymous user gives the tracker a uid to report as actor_id.
        auth.signInAnonymously();
        shadowOf(Looper.getMainLooper()).idle();
        String uid = auth.getCurrentUser().getUid();
        List<Trackable> tracked = new ArrayList<>();
        // tracked::add is the sink, so every Trackable the tracker emits lands in the list in
        // emission order.
        CompositeEventListener listeners = new CompositeEventListener().add(new VidooSnsTracker(tracked::add));

        // The followee id "u42:parse" must reach the app event as object_id "u42", with everything
        // from the colon on dropped.
        BroadcastFollowEvent follow = new BroadcastFollowEvent().setNetworkUserIdFollowee("u42:parse")
                .setBroadcastId("b1").setSource("feed");
        // The first argument to onEventsFlushed is passed as null; the checks below depend only on
        // the event list.
        listeners.onEventsFlushed(null, Arrays.asList(new EventItem(follow), new EventItem(new BroadcastChatEvent().setBroadcastId("b1"))));

        assertEquals(2, tracked.size());
        Trackable followed = tracked.get(0);
        assertEquals("broadcast_follow", followed.getEventName());
        assertEquals(EnumSet.of(TrackingNetwork.Amplitude, TrackingNetwork.Firebase), followed.getNetworks());
        Bundle params = followed.getEventParams();
        assertEquals(uid, params.getString("actor_id"));
        assertEquals("u42", params.getString("object_id"));
        assertEquals("b1", params.getString("broadcast_id"));
        assertEquals("feed", params.getString("source"));
        assertEquals("broadcast_message_sent", tracked.get(1).getEventName());
    }
}
