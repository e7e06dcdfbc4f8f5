/*
 * Turns each connectivity broadcast into listener notifications: it queries the monitor's active
 * network again and, only when the connected flag flips, stores the new info and posts one message
 * per listener, with background listeners sent to the worker handler and main-thread listeners to
 * the main handler.
 */
package com.meetme.util.android.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {

	final ConnectivityMonitorImpl monitor;

	ConnectivityReceiver(ConnectivityMonitorImpl monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		NetworkInfo activeNetworkInfo = monitor.queryNetworkInfo(monitor.context);
        boolean online = false;
        if(activeNetworkInfo != null) {
            online = activeNetworkInfo.isConnected();
            if (!online) {
                activeNetworkInfo.isConnectedOrConnecting();
            }
        }
		// compareAndSet(!online, online) succeeds only when the stored flag differs from the new
		// value; e.g. stored false with online true sets it to true and notifies, while a repeated
		// true broadcast notifies no one.
		if (monitor.connected.compareAndSet(!online, online)) {
			monitor.networkInfo = activeNetworkInfo;

			// Taking the same lock that addListener and removeListener use keeps both sets from
			// changing during iteration.
			synchronized (monitor.listeners) {
				for (ConnectivityListener listener : monitor.listeners) {
					monitor.backgroundHandler.postListener(ListenerHandler.MSG_NOTIFY_LISTENER, listener);
				}
				for (ConnectivityListener listener : monitor.mainListeners) {
					monitor.mainHandler.postListener(ListenerHandler.MSG_NOTIFY_LISTENER, listener);
				}
			}
		}
	}

}
