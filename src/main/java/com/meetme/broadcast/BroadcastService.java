package com.meetme.broadcast;

import static com.meetme.broadcast.BroadcastNotificationReceiver.KEY_MESSAGE;
import static com.meetme.broadcast.BroadcastNotificationReceiver.MESSAGE_STOP_BROADCAST;
import static com.meetme.broadcast.BroadcastNotificationReceiver.MESSAGE_STREAM_ENDED;
import static com.meetme.broadcast.BroadcastNotificationReceiver.MESSAGE_UNKNOWN;
import static com.meetme.broadcast.BroadcastUtils.logV;
import static com.meetme.broadcast.BroadcastUtils.logW;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meetme.broadcast.fix.Android11659Fix;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.internal.RtcEngineImpl;

/**
 * Bound and started service that owns the single VideoStreamer and relays broadcast messages while
 * it is alive.
 */
public class BroadcastService extends Service {


    /**
     * The default ID for our services broadcasts and events. Right now this is just our class hash
     * code.
     */
    private static final int NOTIF_ID = BroadcastService.class.hashCode();

    /**
     * Fallback app id, used when the start intent carries no KEY_AGORA_APP_ID extra.
     */
    public static final String APP_ID_LIVE = "YOUR_AGORA_APP_ID_LIVE";

    /**
     * TODO Does the 1-on-1 chat video need a different channel?
     */
    public static final String APP_ID_1_TO_1_VIDEO_CHAT = "YOUR_AGORA_APP_ID_1_TO_1_VIDEO_CHAT";

    @Deprecated
    public static final int DEFAULT_VIDEO_QUALITY = 100;

    /**
     * Broadcast action for messages sent to {@link BroadcastService}
     */
    private static final String ACTION_SERVICE_BROADCAST = "com.meetme.broadcast.BroadcastService.ACTION_BROADCAST_INTERACTION";

    /**
     * String key for passing the agora app id to {@link BroadcastService}
     */
    private static final String KEY_AGORA_APP_ID = "agoraAppId";


    /**
     * Log helper
     */
    private static final String TAG = BroadcastService.class.getSimpleName();


    /**
     * Turns service-action intents into receiver-action intents that carry the current channel.
     * Messages that arrive before a streamer exists are dropped.
     */
    public final class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (ACTION_SERVICE_BROADCAST.equals(intent.getAction())) {
                final int message = intent.getIntExtra(KEY_MESSAGE, MESSAGE_UNKNOWN);
                logV(TAG, "Received message " + message);
                if (mStreamer != null) {
                    // Resend our intent with the updated action and channel name
                    intent.setAction(BroadcastNotificationReceiver.ACTION_BROADCAST_INTERACTION);
                    intent.putExtra(BroadcastNotificationReceiver.KEY_CHANNEL_NAME, mStreamer.getCurrentChannel());
                    sendBroadcast(intent);

                    // A stream-ended or stop message shuts the service down after the relay has
                    // been sent.
                    if (message == MESSAGE_STREAM_ENDED || message == MESSAGE_STOP_BROADCAST) {
                        stopForeground(true);
                        stopSelf();
                    }
                }
            }
        }

    }


    public class BroadcastBinder extends Binder {

        /**
         * The service must be running for it to start transmitting data to any connected clients. It
         * also owns the single instance of our streaming controller
         *
         * @return the service to interact with Agora and the streamer to start and stop the
         *         transmission of the content
         */
        public BroadcastService getService() {
            return BroadcastService.this;
        }

    }

    /**
     * Internal engine listener, added first to mListeners in onCreate. While it is the only
     * listener there, no client is attached and it announces the end of the stream itself.
     */
    private class VideoEventHandler extends IRtcEngineEventHandler {

        @Override
        public void onConnectionLost() {
            // If there aren't any other handlers, let's notify anyone who is connected that we've
            // disconnected from the current host.
            if (mListeners.size() == 1) {
                // Only announced when no other listeners are registered, so bound clients handle
                // disconnects themselves.
                sendBroadcast(createMessageIntent(MESSAGE_STREAM_ENDED));
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            // Only uid 1 is unmuted when its first video decodes. Every other joining uid stays
            // muted from onUserJoined.
            if (uid == 1) {
                mStreamer.muteUid(uid, false);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            mStreamer.muteUid(uid, true);
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            // The end of the stream is tied to uid 1 going offline, and only when no other
            // listeners are attached.
            if (mListeners.size() == 1 && uid == 1) {
                sendBroadcast(createMessageIntent(MESSAGE_STREAM_ENDED));
            }
        }

    }

    private final IBinder mBinder = new BroadcastBinder();

    /**
     * Receives messages from any other application that is broadcasting and responds to events
     */
    private MessageReceiver mReceiver;

    /**
     * Tracks when streaming objects are done
     */
    private boolean mIsDestroyed = false;

    /**
     * Controls the video streaming to the given channel name
     */
    private VideoStreamer mStreamer;

    /**
     * Fan-out of engine events. The streamer is given this composite, so listeners added later
     * still receive events.
     */
    private final CompositeAgoraEventListeners mListeners = new CompositeAgoraEventListeners();

    /**
     * Receiver driving our mock engine, registered locally for the
     * "com.meetme.intent.action.MOCK" action.
     *
     * Check out the MockEngine.Receiver class to understand what functions and extras are
     * supported.
     */
    private BroadcastReceiver mMockReceiver;

    /**
     * @param context the context for our intent reference, typically an activity
     * @return a intent to use for starting the service
     */
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, BroadcastService.class);
    }

    /**
     * @param context the context for our intent reference, typically the activity
     * @param appId the internal agora app id that identifies the private channel
     * @return an intent that starts the service for agora push notifications
     */
    public static Intent createIntent(@NonNull Context context, @NonNull String appId) {
        // The app id selects which streamer instance initStreamingObjects keeps; a different id
        // tears down the current one.
        return createIntent(context).putExtra(KEY_AGORA_APP_ID, appId);
    }

    /**
     * Creates an intent that when broadcasted will notify any receivers of <code>message</code>.
     *
     * @param message a message constant from {@link BroadcastNotificationReceiver}
     * @return the broadcast message to send
     */
    static Intent createMessageIntent(int message) {
        // Uses the private service action, so only MessageReceiver picks it up. It is then re-sent
        // under the public action.
        return new Intent(ACTION_SERVICE_BROADCAST).putExtra(KEY_MESSAGE, message);
    }

    private VideoStreamer createStreamer(Context context,
            IRtcEngineEventHandler eventHandler,
            @NonNull String appId) {
        // The mock engine is used only when both AGORA_DEBUG and AGORA_MOCK are set. Its native
        // libraries are loaded first, before the engine is built.
        if (BroadcastUtils.AGORA_DEBUG && BroadcastUtils.AGORA_MOCK) {

            RtcEngineImpl.initializeNativeLibs();

            final VideoStreamer streamer = new VideoStreamer(this, new MockEngine(eventHandler));

            // Register a local receiver that drives the mock engine
            IntentFilter intentFilter = new IntentFilter("com.meetme.intent.action.MOCK");
            mMockReceiver = new MockEngine.Receiver(eventHandler);
            // Registered locally, so only in-process broadcasts drive the mock. onDestroy
            // unregisters it when AGORA_MOCK is set.
            LocalBroadcastManager.getInstance(context).registerReceiver(mMockReceiver, intentFilter);
            return streamer;
        }

        return new VideoStreamer(context, eventHandler, appId);
    }

    /**
     * Gets the agora app id to bind to from an intent. If none is provided than the application
     * default value is used.
     *
     * @param intent the intent holding information about the app id
     * @return the standard app id
     * @see BroadcastService#createIntent(Context, String)
     */
    private String getAgoraAppId(Intent intent) {
        String agoraAppId = intent.getStringExtra(KEY_AGORA_APP_ID);
        // A missing extra falls back to APP_ID_LIVE, so the result is never null.
        if (agoraAppId == null) {
            agoraAppId = APP_ID_LIVE;
        }
        return agoraAppId;
    }

    /**
     * Initializes the streamer and the message receiver
     *
     * @param agoraAppId a non null reference to the agora app id used for communicating. Use
     *                   {@link #getAgoraAppId(Intent)} to get a valid app id
     */
    private void initStreamingObjects(@NonNull String agoraAppId) {
        // A streamer for another app id leaves its channel and is dropped before a new one is
        // made. Calling again with the same id reuses the existing streamer.
        if (mStreamer != null && !mStreamer.getAgoraAppId().equals(agoraAppId)) {
            logV(TAG,
                    "Destroying instance of VideoStreamer with app id: " + mStreamer.getAgoraAppId());
            mStreamer.leaveChannel(true);
            mStreamer = null;
        }
        if (mStreamer == null) {
            logV(TAG, "Creating VideoStreamer object with app id: " + agoraAppId);
            mStreamer = createStreamer(getApplicationContext(), mListeners, agoraAppId);
        }

        // Best place to register the receiver as well
        if (mReceiver == null) {
            logV(TAG, "Creating and registering MessageReceiver object");
            mReceiver = new MessageReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, new IntentFilter(ACTION_SERVICE_BROADCAST),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mReceiver, new IntentFilter(ACTION_SERVICE_BROADCAST));
            }
        }
    }

    /**
     * Adds a listener to the current event listeners
     *
     * @param l the listener to bind
     */
    public void addListener(@NonNull IRtcEngineEventHandler l) {
        mListeners.addListener(l);
    }

    /**
     * @return the event listening interface for binding to agora streaming service events
     */
    public CompositeAgoraEventListeners getListeners() {
        return mListeners;
    }

    /**
     * @return the initialized streaming interface, or null if called before service connected
     */
    @NonNull
    public VideoStreamer getStreamer() {
        // Null until onStartCommand has received a non-null intent, despite the @NonNull
        // annotation.
        return mStreamer;
    }

    /**
     * @return true if the instance has been destroyed, false otherwise
     */
    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    /**
     * Notifies the service that the visibility of the associated activity has changed. When
     * isVisible is true the service is moved to the foreground with the given notification,
     * otherwise its foreground state is stopped.
     *
     * @param isVisible true if visible to a user, false otherwise
     * @param notification a valid notification if isVisible is true. This will be used to notify
     *        the user and may trigger sounds
     * @return the ID of the foreground notification if isVisible is true, -1 otherwise
     */
    public int onAppVisibilityChange(boolean isVisible, Notification notification) {
        // Needs an existing streamer, or this throws NullPointerException. The streamer is told
        // about visibility before the foreground state changes.
        mStreamer.onAppVisibilityChange(isVisible);
        if (isVisible) {
            if (notification == null) {
                throw new NullPointerException("Foreground notification required for backgrounding app");
            }
            // Every call uses the same NOTIF_ID, so a later notification replaces the earlier one.
            startForeground(NOTIF_ID, notification);
            return NOTIF_ID;
        }

        stopForeground(true);
        return -1;
    }

    /**
     * @param intent the binding intent
     * @return a binder to use for producing service interaction
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        logV(TAG, "onCreate");
        super.onCreate();

        // Apply app specific fixes
        Android11659Fix.fix11659(getApplicationContext());

        // Set up all the stuff we need so that our binder, etc has a valid state
        mListeners.addListener(new VideoEventHandler());
    }

    @Override
    public void onDestroy() {
        logV(TAG, "onDestroy");
        super.onDestroy();

        // The mock receiver is removed only if it was registered.
        if (BroadcastUtils.AGORA_MOCK && mMockReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMockReceiver);
            mMockReceiver = null;
        }

        stopForeground(true);

        // Marked destroyed before the channel is left, so clients checking isDestroyed see it
        // early.
        mIsDestroyed = true;
        if (mStreamer != null) {
            mStreamer.leaveChannel(true);
            // Listeners are cleared only when a streamer existed. Otherwise the VideoEventHandler
            // added in onCreate stays.
            mListeners.clear();
        }

        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
                // Don't care
            }
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        logV(TAG, "onStartCommand");

        // Initialize streamer and anything else that will control our broadcast
        if (intent != null) {
            // This call is dependant on getting an actual intent in onStartCommand, so please don't
            // move it.
            initStreamingObjects(getAgoraAppId(intent));
            // If engine setup fails, listeners get error -1 and the service stops itself.
            if (!mStreamer.isInitialized()) {
                logW(TAG, "RtcEngine failed to initialized");
                mListeners.onError(-1);
                stopSelf();
            }
        } else {
            logW(TAG, "Did not receive an intent, stopping service");
            stopSelf();
        }

        // Every start command drops foreground state. onAppVisibilityChange must be called again
        // to re-enter it.
        stopForeground(true);

        // The system may restart the service with a null intent. That path stops it again
        // immediately.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        logV(TAG, "onTaskRemoved");
        // On return or swipe from recents, we will stop the stream (if still streaming) and
        // disconnect from the room
        if (mStreamer != null) {
            // Notify streaming and receiving activities that we're stopping the stream and leaving
            // the room
            sendBroadcast(BroadcastNotificationReceiver
                    .createMessageIntent(BroadcastNotificationReceiver.MESSAGE_STOP_BROADCAST)
                    .putExtra(BroadcastNotificationReceiver.KEY_CHANNEL_NAME,
                            mStreamer.getCurrentChannel()));
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Removes a listener fom the current list of listeners
     *
     * @param l the listener to remove
     */
    public void removeListener(@NonNull IRtcEngineEventHandler l) {
        mListeners.removeListener(l);
    }

}
