package com.meetme.util.android.connectivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.meetme.util.android.ThreadUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Utility class to watch for {@link ConnectivityManager#CONNECTIVITY_ACTION} network state changes.
 * This watcher implementation queries app permissions. So, as detailed in
 * {@link ConnectivityMonitor}, {@code <uses-permission...} are considered optional.
 *
 */

@Deprecated
class ConnectivityMonitorImpl implements ConnectivityMonitor {

	/**
	 * The receiver compares-and-sets this on the worker thread while notifyListener reads it on
	 * either thread.
	 */
	final AtomicBoolean connected = new AtomicBoolean();
	final Context context;
	final ListenerHandler backgroundHandler;
	final ListenerHandler mainHandler;
	NetworkInfo networkInfo;
    private boolean started = false;

	final Set<ConnectivityListener> listeners = new HashSet<ConnectivityListener>();
	final Set<ConnectivityListener> mainListeners = new HashSet<ConnectivityListener>();

	private final BroadcastReceiver receiver = new ConnectivityReceiver(this);
	private final ConnectivityManager connectivityManager;

	public ConnectivityMonitorImpl(Context context) {
		// Keeps the application context so an Activity passed in is not held; registerReceiver
		// uses it too.
		this.context = context.getApplicationContext();
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every monitor starts its own thread, which stop() quits. Its looper runs the receiver and
		// the non-main listeners.
		HandlerThread handlerThread = new HandlerThread("ConnectivityMonitor", Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		backgroundHandler = new ListenerHandler(this, handlerThread.getLooper());
		mainHandler = new ListenerHandler(this, Looper.getMainLooper());
	}

    @Override
    public void start() {
        // Calls after the first do nothing.
        if (!started) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Passing backgroundHandler makes onReceive run on the worker thread.
            context.registerReceiver(receiver, filter, null/*broadcastPermission*/, backgroundHandler);
            started = true;

            // Seeds state so listeners added after start() get an immediate callback. Without the
            // permission networkInfo stays null, and no immediate callback is sent.
            networkInfo = queryNetworkInfo(context);
            connected.set(networkInfo != null && networkInfo.isConnected());
        }
    }

    @Override
    public void stop() {
        if (started) {
            context.unregisterReceiver(receiver);
            started = false;
        }
        backgroundHandler.getLooper().quitSafely();
    }

	/**
	 * Reads the shared state at delivery time, so a posted notification reports the latest values,
	 * not those current when it was posted.
	 */
	void notifyListener(ConnectivityListener listener) {
		listener.onConnectivityChanged(connected.get(), networkInfo);
	}

	@Override
	public void addListener(ConnectivityListener listener, boolean onMainThread) {
		// Both sets share the listeners lock. Adding the same listener twice with the same flag
		// has no further effect.
		synchronized (listeners) {
			if (onMainThread) {
				mainListeners.add(listener);
			} else {
				listeners.add(listener);
			}
		}
		// If we already have network info, immediately serve latest
		if (networkInfo != null) {
			// If the requested thread is the current one, notify directly.
			if (onMainThread == ThreadUtils.isMainThread()) {
				// Already on the requested kind of thread, so delivery happens synchronously
				// before addListener returns.
				notifyListener(listener);
			} else if (onMainThread) {
				// We want main, we aren't already, send to main
				mainHandler.postListener(ListenerHandler.MSG_NOTIFY_LISTENER, listener);
			} else {
				// We want background but are on main, send to background
				backgroundHandler.postListener(ListenerHandler.MSG_NOTIFY_LISTENER, listener);
			}
		}
	}

	@Override
	public void removeListener(ConnectivityListener listener) {
		// Removes from both sets, so the caller need not remember which thread was requested.
		synchronized (listeners) {
			listeners.remove(listener);
			mainListeners.remove(listener);
		}
	}

	/**
	 * Returns null instead of calling ConnectivityManager when ACCESS_NETWORK_STATE is not
	 * granted; this is what makes the manifest entry optional.
	 */
	@SuppressLint("MissingPermission")
    NetworkInfo queryNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) ==
				PackageManager.PERMISSION_GRANTED) {
			return connectivityManager.getActiveNetworkInfo();
		}
		return null;
	}
}
