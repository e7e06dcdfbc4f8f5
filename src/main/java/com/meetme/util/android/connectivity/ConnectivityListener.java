package com.meetme.util.android.connectivity;

import android.net.NetworkInfo;

/**
 * Receives connectivity state notifications from a {@link ConnectivityMonitor}.
 */
@Deprecated
public interface ConnectivityListener {
	
	/**
	 * This method will be called when the connected state changes, and when the
	 * listener is added while network info is already known.
	 * 
	 * @param connected True if the active network is connected
	 * @param networkInfo The active network info, may be null
	 */
	void onConnectivityChanged(boolean connected, NetworkInfo networkInfo);
}
