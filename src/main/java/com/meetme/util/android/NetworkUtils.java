/*
 * Reports connectivity from Android system services. Wi-Fi counts only when the radio is enabled
 * and the supplicant state is COMPLETED. General connectivity is read from the active network.
 */
package com.meetme.util.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

public final class NetworkUtils {

	/**
	 * A null manager or null connection info yields false instead of throwing.
	 */
	public static boolean isWifiAssociated(WifiManager wifiManager) {
		// Check Wifi connection
		return wifiManager != null
			&& wifiManager.getConnectionInfo() != null
			&& wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED
			&& wifiManager.isWifiEnabled();
	}

	public static boolean isWifiConnected(@NonNull Context context) {
		return isWifiAssociated(getWifiManager(context));
	}

	/**
	 * The service is fetched from the application context, not from the caller's context.
	 */
	private static WifiManager getWifiManager(Context context) {
		return (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no active network the info is null and the result is false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isConnected());
	}
}
