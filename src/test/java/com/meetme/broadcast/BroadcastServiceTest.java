/*
 * Each test starts a BroadcastService through Robolectric's ServiceController and attaches an
 * Events listener that turns engine callbacks into short strings, then asserts on that log. Other
 * participants are separate RtcEngineImpl instances made by remote with the same app id. Joining
 * the same channel name lets them see the service's streamer and be seen by it. Timed stats and
 * queued broadcasts arrive only after the main looper is idled. tearDown makes every extra engine
 * leave, destroys every recorded service and turns debugging off, so no state carries into the
 * next test.
 */
package com.meetme.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.internal.RtcEngineImpl;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.ViEAndroidGLES20;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The broadcasting service on the engine stand-in: start, join as broadcaster or viewer, video views, events. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * tearDown destroys each controller added here.
     */
    private final List<ServiceController<BroadcastService>> services = new ArrayList<>();
    /**
     * Extra engines made by remote. tearDown makes each one leave its channel.
     */
    private final List<RtcEngineImpl> remotes = new ArrayList<>();

    @After
    public void tearDown() {
        for (RtcEngineImpl remote : remotes) {
            remote.leaveChannel();
        }
        for (ServiceController<BroadcastService> service : services) {
            service.destroy();
        }
        // Reset because mockEngineIsDrivenByLocalBroadcasts turns all the debugging flags on.
        BroadcastUtils.enableDebugging(false, false, false);
    }

    @Test
    public void broadcasterJoinsWithItsUidAndSeesItsCameraInTheLocalView() {
        Events events = new Events();
        BroadcastService service = start("live-app", events);
        VideoStreamer streamer = service.getStreamer();
        // Broadcaster role with the "360P" encoder config. The assertions below expect 640x360
        // frames from it.
        streamer.setBroadcastParams(true, VideoStreamer.getVideoEnconderConfigFromString("360P"), false);

        // The local view is made before joining, and its frame is read from it afterwards.
        SurfaceView local = streamer.createLocalSurfaceView(context, VideoStreamer.UID_STREAMER);
        assertTrue(streamer.joinChannel("room", VideoStreamer.UID_STREAMER));

        // The join event is the first entry and carries uid 1 for UID_STREAMER.
        assertEquals("join room uid=1", events.log.get(0));
        assertTrue(streamer.isLiveBroadcasting());
        Bitmap frame = ((ViEAndroidGLES20) local).getFrame();
        assertEquals(640, frame.getWidth());
        assertEquals(360, frame.getHeight());

        // a viewer in the same channel gets the broadcaster's video
        Events viewerEvents = new Events();
        // An audience engine under the same app id. It joins with uid 0, so the engine picks its
        // uid.
        RtcEngineImpl viewer = remote("live-app", viewerEvents, Constants.CLIENT_ROLE_AUDIENCE);
        viewer.joinChannel(null, "room", null, 0);
        assertTrue(viewerEvents.log.contains("joined 1"));
        assertTrue(viewerEvents.log.contains("decoded 1 640x360"));
        ViEAndroidGLES20 remoteView = new ViEAndroidGLES20(context);
        viewer.setupRemoteVideo(new VideoCanvas(remoteView, Constants.RENDER_MODE_HIDDEN, 1));
        // assertSame checks that the viewer's remote view holds the very Bitmap the broadcaster's
        // local view shows.
        assertSame(frame, remoteView.getFrame());

        // stats reach the broadcaster's listeners every two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The channel holds two users: the broadcaster and the viewer.
        assertTrue(events.log.contains("rtc users=2"));
        assertTrue(events.log.contains("local"));

        streamer.leaveChannel();
        assertTrue(events.log.contains("leave"));
        // Leaving reaches both sides: the broadcaster logs "leave", and the viewer sees uid 1 go
        // offline with reason 0.
        assertTrue(viewerEvents.log.contains("offline 1 reason=0"));
        assertFalse(streamer.isLiveBroadcasting());
    }

    @Test
    public void viewerJoinsWithAnEngineUidAndGetsTheRemoteView() {
        // A broadcaster on uid 1 starts its preview, so it has video to send before the service
        // joins.
        RtcEngineImpl broadcaster = remote("live-app", new Events(), Constants.CLIENT_ROLE_BROADCASTER);
        broadcaster.joinChannel(null, "room", null, 1);
        broadcaster.startPreview();

        Events events = new Events();
        BroadcastService service = start("live-app", events);
        VideoStreamer streamer = service.getStreamer();
        // The service's streamer is set up to join as audience.
        streamer.setBroadcastParams(false, VideoStreamer.getVideoEnconderConfigFromString(null), false);
        List<SurfaceView> views = new ArrayList<>();
        // Like a client, this listener makes a remote view on the first decoded frame of each uid.
        service.addListener(new IRtcEngineEventHandler() {
            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                views.add(streamer.createRemoteSurfaceView(context, uid));
            }
        });

        // a viewer's uid is never the one asked for: the engine gives one
        assertTrue(streamer.joinChannel("room", VideoStreamer.UID_STREAMER));
        String join = events.log.get(0);
        // The join line is the first entry. Its uid is whatever the engine assigned and is only
        // checked to differ from 1 and 0.
        assertTrue(join, join.startsWith("join room uid="));
        assertNotEquals("join room uid=1", join);
        assertNotEquals("join room uid=0", join);
        assertTrue(events.log.contains("joined 1"));
        assertTrue(events.log.contains("decoded 1 640x360"));
        // One decode event gives one remote view, and that view already holds a frame.
        assertEquals(1, views.size());
        assertNotNull(((ViEAndroidGLES20) views.get(0)).getFrame());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds, the remote stats for uid 1 report the 640x360 stream.
        assertTrue(events.log.contains("remote 1 640x360"));

        broadcaster.leaveChannel();
        // The broadcaster leaving shows up as uid 1 going offline with reason 0.
        assertTrue(events.log.contains("offline 1 reason=0"));
    }

    @Test
    public void viewerBecomesGuestBroadcasterAndBackToViewer() {
        Events hostEvents = new Events();
        RtcEngineImpl host = remote("live-app", hostEvents, Constants.CLIENT_ROLE_BROADCASTER);
        host.joinChannel(null, "room", null, 1);
        // Drops the host's own join, so the log holds only what the service's engine causes.
        hostEvents.log.clear();

        BroadcastService service = start("live-app", new Events());
        VideoStreamer streamer = service.getStreamer();
        streamer.setBroadcastParams(false, VideoStreamer.getVideoEnconderConfigFromString("240P"), false);
        // Uid 0 leaves the choice of uid to the engine.
        streamer.joinChannel("room", 0);
        // viewers are not announced
        assertEquals(List.of(), hostEvents.log);

        // the guest goes live in the same channel: the host sees the guest and the guest's camera
        streamer.setBroadcastParams(true, VideoStreamer.getVideoEnconderConfigFromString("240P"), false);
        // The host's log then starts with the guest joining. The guest uid is read from that line
        // because the engine chose it, and the "240P" config is expected to give 320x240.
        streamer.createLocalSurfaceView(context, 0);
        String joined = hostEvents.log.get(0);
        assertTrue(joined, joined.startsWith("joined "));
        String guest = joined.substring("joined ".length());
        assertEquals("decoded " + guest + " 320x240", hostEvents.log.get(1));

        streamer.setBroadcastParams(false, VideoStreamer.getVideoEnconderConfigFromString("240P"), false);
        // Going back to audience reaches the host as the guest going offline with the
        // become-audience reason.
        assertEquals("offline " + guest + " reason=" + Constants.USER_OFFLINE_BECOME_AUDIENCE, hostEvents.log.get(2));
    }

    @Test
    public void streamEndedMessageIsRelayedWithTheChannelAndStopsTheService() {
        BroadcastService service = start("live-app", new Events());
        service.getStreamer().joinChannel("room", 0);
        List<String> received = new ArrayList<>();
        // Registered for the interaction action, this receiver records each message with its
        // channel name.
        context.registerReceiver(new BroadcastNotificationReceiver() {
            @Override
            protected void onReceivedMessage(@NonNull Context c, int message, String channelName) {
                received.add(message + " " + channelName);
            }
        }, new IntentFilter(BroadcastNotificationReceiver.ACTION_BROADCAST_INTERACTION));

        // The intent carries no channel. The one expected line has "room", the channel the service
        // joined, and the service then stops itself.
        context.sendBroadcast(BroadcastNotificationReceiver.createMessageIntent(
                BroadcastNotificationReceiver.MESSAGE_STREAM_ENDED));
        // Delivers the queued broadcasts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(BroadcastNotificationReceiver.MESSAGE_STREAM_ENDED + " room"), received);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void broadcasterGoingOfflineEndsTheStreamOnlyWhenNoClientListens() {
        RtcEngineImpl broadcaster = remote("live-app", new Events(), Constants.CLIENT_ROLE_BROADCASTER);
        broadcaster.joinChannel(null, "room", null, 1);
        // Built by hand instead of with start, so the service begins with no listener at all.
        ServiceController<BroadcastService> controller = Robolectric.buildService(BroadcastService.class,
                BroadcastService.createIntent(context, "live-app")).create().startCommand(0, 1);
        services.add(controller);
        BroadcastService service = controller.get();
        service.getStreamer().joinChannel("room", 0);
        List<Integer> received = new ArrayList<>();
        context.registerReceiver(new BroadcastNotificationReceiver() {
            @Override
            protected void onReceivedMessage(@NonNull Context c, int message, String channelName) {
                received.add(message);
            }
        }, new IntentFilter(BroadcastNotificationReceiver.ACTION_BROADCAST_INTERACTION));

        // a bound client handles the broadcaster's leaving itself
        Events client = new Events();
        service.addListener(client);
        broadcaster.leaveChannel();
        // With a listener attached, the offline event reaches it and no stream-ended message is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.log.contains("offline 1 reason=0"));
        assertEquals(List.of(), received);

        service.removeListener(client);
        // After the listener is removed, the same rejoin and leave produce exactly one
        // stream-ended message.
        broadcaster.joinChannel(null, "room", null, 1);
        broadcaster.leaveChannel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(BroadcastNotificationReceiver.MESSAGE_STREAM_ENDED), received);
    }

    @Test
    public void restartKeepsTheStreamerForTheSameAppIdAndLeavesTheChannelForAnother() {
        Events events = new Events();
        BroadcastService service = start("live-app", events);
        VideoStreamer first = service.getStreamer();
        first.joinChannel("room", 0);

        // The same app id with start id 2 keeps the streamer and its channel, so no leave is
        // logged.
        service.onStartCommand(BroadcastService.createIntent(context, "live-app"), 0, 2);
        assertSame(first, service.getStreamer());
        assertEquals("room", service.getStreamer().getCurrentChannel());
        assertFalse(events.log.contains("leave"));

        // Another app id replaces the streamer. The old one's leave still reaches the listener,
        // and the new streamer can join at once.
        service.onStartCommand(BroadcastService.createIntent(context, "chat-app"), 0, 3);
        assertNotSame(first, service.getStreamer());
        assertTrue(events.log.contains("leave"));
        assertTrue(service.getStreamer().isInitialized());
        assertTrue(service.getStreamer().joinChannel("room", 0));
    }

    @Test
    public void engineThatCannotStartReportsErrorAndStopsTheService() {
        Events events = new Events();
        // The engine cannot start with this app id. The streamer stays uninitialized, error -1
        // reaches the listener and the service stops itself.
        BroadcastService service = start("", events);

        assertFalse(service.getStreamer().isInitialized());
        assertTrue(events.log.contains("error -1"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void eventsFanOutToEachListenerUntilRemovedAndDestroyLeavesTheChannel() {
        Events first = new Events();
        Events second = new Events();
        // Created without a start command, so both listeners are in place before startCommand
        // runs.
        ServiceController<BroadcastService> controller = Robolectric.buildService(BroadcastService.class,
                BroadcastService.createIntent(context, "live-app")).create();
        BroadcastService service = controller.get();
        service.addListener(first);
        service.addListener(second);
        controller.startCommand(0, 1);

        service.getStreamer().joinChannel("room", 0);
        service.removeListener(second);
        service.getStreamer().muteLocalVideoStream(true);
        controller.destroy();

        // The first listener logs the join, then the leave caused by destroy. The mute adds no
        // entry because Events overrides no mute callback. The second listener was removed after
        // the join, so it holds only that one entry.
        assertEquals(2, first.log.size());
        assertEquals("leave", first.log.get(1));
        assertEquals(1, second.log.size());
        assertTrue(service.isDestroyed());
        // Destroying the service also empties its listener list.
        assertTrue(service.getListeners().isEmpty());
    }

    @Test
    public void mockEngineIsDrivenByLocalBroadcasts() {
        // With every debugging flag on, joining yields a decoded 300x250 frame from uid 1, and the
        // engine answers MockEngine.ACTION_MOCK local broadcasts.
        BroadcastUtils.enableDebugging(true, true, true);
        Events events = new Events();
        BroadcastService service = start("live-app", events);
        service.getStreamer().joinChannel("room", 0);
        assertTrue(events.log.contains("decoded 1 300x250"));

        // The "event" extra names the callback to fire. "uid" feeds onUserOffline, and the rejoin
        // reports the channel already joined.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MockEngine.ACTION_MOCK)
                .putExtra("event", "onRejoinChannelSuccess"));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MockEngine.ACTION_MOCK)
                .putExtra("event", "onUserOffline").putExtra("uid", 7));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.log.contains("rejoin room"));
        assertTrue(events.log.contains("offline 7 reason=0"));
    }

    /**
     * The listener is added after create but before startCommand, so events raised while the
     * service starts, such as the error for an engine that cannot start, are logged. The start id
     * is 1.
     */
    private BroadcastService start(String appId, Events events) {
        ServiceController<BroadcastService> controller = Robolectric.buildService(BroadcastService.class,
                BroadcastService.createIntent(context, appId)).create();
        services.add(controller);
        controller.get().addListener(events);
        return controller.startCommand(0, 1).get();
    }

    /**
     * The engine is only set up here. Each test joins its channel itself, and tearDown makes it
     * leave.
     */
    private RtcEngineImpl remote(String appId, Events events, int role) {
        RtcEngineImpl engine = new RtcEngineImpl(context, appId, events);
        engine.enableVideo();
        engine.setClientRole(role);
        remotes.add(engine);
        return engine;
    }

    /** Writes down each event as a short line. */
    private static class Events extends IRtcEngineEventHandler {
        /**
         * Entries keep their arrival order, which tests rely on when they index into the log.
         */
        final List<String> log = new ArrayList<>();

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            log.add("join " + channel + " uid=" + uid);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            log.add("rejoin " + channel);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            log.add("leave");
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            log.add("joined " + uid);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // The reason is logged as a raw number, which tests compare with 0 or a named
            // constant.
            log.add("offline " + uid + " reason=" + reason);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            log.add("decoded " + uid + " " + width + "x" + height);
        }

        @Override
        public void onError(int err) {
            log.add("error " + err);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            // Only the user count is kept from the stats.
            log.add("rtc users=" + stats.users);
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            // Records only that local video stats arrived.
            log.add("local");
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            log.add("remote " + stats.uid + " " + stats.width + "x" + stats.height);
        }
    }
}
