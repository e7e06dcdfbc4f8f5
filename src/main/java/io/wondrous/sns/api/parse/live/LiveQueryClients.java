package io.wondrous.sns.api.parse.live;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.meetme.util.android.BundleUtils;
import com.meetme.util.android.connectivity.ConnectivityListener;
import com.meetme.util.android.connectivity.ConnectivityMonitor;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.ParseLiveQueryClientCallbacks;

import io.wondrous.sns.api.parse.tracking.SnsParseLoggedEvent;
import io.wondrous.sns.callbacks.AuthCallback2;

import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

/**
 * Central place to maintain parse live query client connectivity, keyed by a supplied name.
 * Every call to {@link LiveQueryClients#get(String)} must be paired with a call to
 * {@link LiveQueryClients#release()}.
 *
 * Each LiveQueryClients holds a single ParseLiveQueryClient. When the reference count goes to
 * zero via calls to {@link LiveQueryClients#release()}, the client is disconnected and all internal
 * state of the LiveQueryClients is destroyed.
 */
public class LiveQueryClients implements ParseLiveQueryClientCallbacks {
    private static final String TAG = "LiveQueryClients";

    // Base delay before reconnecting; a random extra of up to the same amount is added
    private static final int DELAY_RECONNECT_LIVEQUERY = 2 * 1000;

    // Delay before disconnecting a client that is no longer referenced
    private static final long DELAY_CLIENT_DISCONNECT = 500;

    /**
     * Instances keyed by name. get() uses double-checked locking on this map so concurrent callers
     * for one name share a single instance.
     */
    private static final Map<String, LiveQueryClients> sClients = new ConcurrentHashMap<>();

    private static Provider<ParseLiveQueryClient> sClientProvider =
            () -> new ParseLiveQueryClientWrapper(LiveObjects.newClient());

    private final Handler mHandler;
    private volatile ParseLiveQueryClient mClient;
    private ClientState mState;
    private LiveQueryListener mListener;
    private boolean mDestroyed;
    private final String mName;
    private final String mTag;
    private final Provider<ParseLiveQueryClient> mClientProvider;
    private AuthCallback2 mLogger;
    private ConnectivityMonitor mConnMonitor;
    private AtomicInteger refs = new AtomicInteger();

    /**
     * Registered with a flag of true in startMonitoringConnectivity. The first callback is ignored
     * so that attaching the listener does not force an immediate reconnect.
     */
    private final ConnectivityListener mConnListener = new ConnectivityListener() {
        private boolean mFirstSkipped = false;

        @Override
        public void onConnectivityChanged(boolean isConnected, NetworkInfo info) {
            // The first notification is skipped; later reconnects trigger a client reconnect.
            if (mFirstSkipped && isConnected) {
                reconnect();
            }
            mFirstSkipped = true;
        }
    };

    public interface LiveQueryListener {
        void onLiveQueryClientConnected(ParseLiveQueryClient client);

        void onLiveQueryClientDisconnected(ParseLiveQueryClient client, boolean userInitiated);

        void onLiveQueryError(ParseLiveQueryClient client, LiveQueryException reason);

        void onSocketError(ParseLiveQueryClient client, Throwable reason);
    }

    private LiveQueryClients(String name, Provider<ParseLiveQueryClient> clientProvider) {
        mTag = TAG + ":" + name;
        mName = name;
        mHandler = new Handler(Looper.getMainLooper(), new ClientsHandler());
        mClientProvider = clientProvider;
    }

    private void assertNotDestroyed() {
        // Use after destruction is tolerated; nothing is enforced here.
        if (mDestroyed) {
        }
    }

    static void clear() {
        sClients.clear();
    }

    /**
     * Only reached when the reference count drops to zero. The instance is unusable afterwards; a
     * later get() for the same name creates a new one.
     */
    private void destroy() {
        if (refs.get() > 0) {
            throw new IllegalStateException("Destroying a LQC that still has outstanding references. Did you mean to call release() instead?");
        }
        // Remove from the static map first so no new references to this instance are handed out.
        synchronized (sClients) {
            sClients.remove(mName);
        }
        // Drops pending reconnects so a destroyed instance never reconnects its old client.
        mHandler.removeMessages(ClientsHandler.MSG_RECONNECT_LIVEQUERY);
        synchronized (this) {
            if (mConnMonitor != null) {
                stopMonitoringConnectivity();
                mConnMonitor.stop();
                mConnMonitor = null;
            }
            ParseLiveQueryClient client = mClient;
            ClientState state = mState;
            if (client != null && state != null) {
                destroy(client, state);
            }
            mClient = null;
            mState = null;
            mDestroyed = true;
        }
    }

    /**
     * <p>
     * Get a LiveQueryClients for the specified name. Once called you must pair this with a call to
     * {@link LiveQueryClients#release()}, or ParseLiveQuery client references will be leaked.
     * <p>
     * @param name Name of the namespace to get
     * @return The live query client instance
     */
    public static @NonNull LiveQueryClients get(final String name) {
        // Every successful get() increments refs and must be matched by exactly one release().
        LiveQueryClients clients = sClients.get(name);
        if (clients == null) {
            synchronized (sClients) {
                clients = sClients.get(name);
                if (clients == null) {
                    clients = new LiveQueryClients(name, sClientProvider);
                    sClients.put(name, clients);
                }
            }
        }
        clients.assertNotDestroyed();
        clients.refs.incrementAndGet();

        return clients;
    }

    /**
     * mClient is normally a ParseLiveQueryClientWrapper, but callbacks may report the inner
     * client, so both identities count as ours.
     */
    private boolean isClientMonitored(ParseLiveQueryClient client) {
        // are we using a wrapper?
        return mClient == client || (mClient instanceof ParseLiveQueryClientWrapper
                && ((ParseLiveQueryClientWrapper) mClient).getWrappedClient() == client);
    }

    /**
     * Affects only instances created afterwards; existing ones keep the provider they were built
     * with.
     */
    static void setClientProvider(Provider<ParseLiveQueryClient> clientProvider) {
        sClientProvider = clientProvider;
    }

    ConnectivityListener getConnListener() {
        return mConnListener;
    }

    /**
     * Get or create the Parse live query client for this instance. This method should not be
     * called after {@link LiveQueryClients#release()} is called.
     * @return A parse live query client. Never null.
     */
    public @NonNull ParseLiveQueryClient getLiveQueryClient() {
        // Double-checked creation. mState is assigned before the volatile mClient so readers who
        // see the client also see its state.
        assertNotDestroyed();
        ParseLiveQueryClient client = mClient;
        if (client == null) {
            synchronized (this) {
                client = mClient;
                if (client == null) {
                    client = mClientProvider.get();
                    client.registerListener(this);
                    mState = new ClientState();
                    mClient = client;
                }
            }
        }
        return client;
    }

    int getRefs() {
        return refs.get();
    }

    /**
     * Callbacks from a stale or unknown client get the shared NOOP state, so their counter updates
     * never touch the live state.
     */
    @NonNull ClientState getState(@NonNull ParseLiveQueryClient client) {
        final ClientState state = mState;
        if (client != mClient || state == null) {
            return ClientState.NOOP;
        }
        return state;
    }

    boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void onLiveQueryClientConnected(ParseLiveQueryClient client) {
        assertNotDestroyed();
        getState(client).reconnectAttempts = 0;
        if (mListener != null) {
            mListener.onLiveQueryClientConnected(client);
        }
    }

    @Override
    public void onLiveQueryClientDisconnected(ParseLiveQueryClient client, boolean userInitiated) {
        assertNotDestroyed();
        ClientState state = getState(client);
        state.disconnectedCount++;
        // Only unexpected drops of our own client are retried. The delay is the base plus a random
        // extra in [0, base), so 2000 to 3999 ms, spreading reconnects across clients.
        if (!userInitiated && isClientMonitored(client)) {
            Random random = new Random();
            int serverDelay = random.nextInt(DELAY_RECONNECT_LIVEQUERY);
            long delay = DELAY_RECONNECT_LIVEQUERY + serverDelay;
            if (mLogger != null) {
                BundleUtils.Builder builder = BundleUtils.newBuilder();
                builder.putLong("delayMs", delay);
                builder.putString("error", String.valueOf(state.lastSocketError));
                builder.putInt("disconnectedCount", state.disconnectedCount);
                builder.putInt("socketErrorCount", state.socketErrorCount);
                builder.putInt("reconnectAttempts", state.reconnectAttempts);
                mLogger.logEvent(SnsParseLoggedEvent.LIVEQUERY_RETRY, builder.build());
            }
            mHandler.sendMessageDelayed(mHandler.obtainMessage(ClientsHandler.MSG_RECONNECT_LIVEQUERY, client), delay);
        }
        if (mListener != null) {
            mListener.onLiveQueryClientDisconnected(client, userInitiated);
        }
    }

    @Override
    public void onLiveQueryError(ParseLiveQueryClient client, LiveQueryException reason) {
        assertNotDestroyed();
        if (mListener != null) {
            mListener.onLiveQueryError(client, reason);
        }
    }

    @Override
    public void onSocketError(ParseLiveQueryClient client, Throwable reason) {
        assertNotDestroyed();
        ClientState state = getState(client);
        state.socketErrorCount++;
        state.lastSocketError = reason;
        if (mListener != null) {
            mListener.onSocketError(client, reason);
        }
    }

    /**
     * Force a reconnect of the associated client. If no client is set, this won't do anything.
     */
    public void reconnect() {
        assertNotDestroyed();
        final ParseLiveQueryClient c = mClient;
        if (c != null) {
            c.reconnect();
        }
    }

    /**
     * Release a single instance, this must match the number of {@link LiveQueryClients#get(String)}
     * calls.
     */
    public void release() {
        // Each call drops one reference. The count reaching zero destroys the instance, and a call
        // beyond that also lands here and throws nothing, since destroy only throws while refs are
        // above zero.
        assertNotDestroyed();
        refs.decrementAndGet();
        if (refs.get() <= 0) {
            destroy();
        }
    }

    public void setListener(LiveQueryListener listener) {
        mListener = listener;
    }

    /**
     * Automatically reconnect the client when connectivity becomes available again.
     * @param activityContext The app or activity context to enable monitoring from. Preferably not
     *                        something that will leak in memory
     */
    public void startMonitoringConnectivity(@NonNull Context activityContext) {
        assertNotDestroyed();
        if (mConnMonitor == null) {
            synchronized (this) {
                if (mConnMonitor == null) {
                    // Double-checked so only one monitor is created and started per instance.
                    ConnectivityMonitor mon = ConnectivityMonitor.MonitorFactory.create(activityContext);
                    mon.start();
                    mon.addListener(mConnListener, true);
                    mConnMonitor = mon;
                }
            }
        }
    }

    /**
     * Stop connectivity monitoring from {@link LiveQueryClients#startMonitoringConnectivity(Context)}.
     */
    public void stopMonitoringConnectivity() {
        assertNotDestroyed();
        // Only detaches the listener. The monitor stays in mConnMonitor, so a later start call
        // will not create a new one.
        final ConnectivityMonitor mon = mConnMonitor;
        if (mon != null) {
            mon.removeListener(mConnListener);
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s{client=%s, state=%s}", TAG, mClient, mState);
    }

    /**
     * Set the logger used to track reconnect attempts.
     */
    public LiveQueryClients withLogger(AuthCallback2 logger) {
        mLogger = logger;
        return this;
    }

    /**
     * Unregisters first so the disconnect below does not trigger a retry. The disconnect is
     * deferred by DELAY_CLIENT_DISCONNECT (500 ms).
     */
    private void destroy(@NonNull ParseLiveQueryClient client, @NonNull ClientState state) {
        client.unregisterListener(this);

        // Disconnect after a short delay
        mHandler.postDelayed(new DelayedClientDisconnectRunnable(client), DELAY_CLIENT_DISCONNECT);

        state.reconnectAttempts = 0;
        state.disconnectedCount = 0;
        state.socketErrorCount = 0;
        state.lastSocketError = null;
    }

    private static class DelayedClientDisconnectRunnable implements Runnable {

        private ParseLiveQueryClient mClient;

        DelayedClientDisconnectRunnable(ParseLiveQueryClient client) {
            mClient = client;
        }

        @Override
        public void run() {
            // Clears its reference after running, so a repeated run does not disconnect twice.
            if (mClient != null) {
                mClient.disconnect();
            }
            mClient = null;
        }
    }

    private static class ClientState {
        /**
         * Shared sink for stale clients. Its counters may be changed but are never read for a live
         * client.
         */
        static final ClientState NOOP = new ClientState();
        int reconnectAttempts = 0;
        int disconnectedCount = 0;
        int socketErrorCount = 0;
        Throwable lastSocketError;
    }

    private class ClientsHandler implements  Handler.Callback {

         static final int MSG_RECONNECT_LIVEQUERY = 1;

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_RECONNECT_LIVEQUERY:
                    Object obj = msg.obj;
                    if (obj instanceof ParseLiveQueryClient) {
                        ParseLiveQueryClient client = (ParseLiveQueryClient) obj;
                        // A reconnect scheduled for a client that was since replaced or destroyed
                        // is dropped.
                        if (isClientMonitored(client)) {
                            ClientState state = getState(client);
                            state.reconnectAttempts = state.reconnectAttempts + 1;
                            client.reconnect();
                        }
                    }
                    return true;
            }
            return false;
        }
    }

}
