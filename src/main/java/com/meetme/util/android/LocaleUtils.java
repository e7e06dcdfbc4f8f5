/*
 * Picks unit systems from the default locale's country code, and converts kilometres to whole
 * miles.
 */
package com.meetme.util.android;

import java.util.Locale;

public class LocaleUtils {
	public static boolean usesMetricUnits() {
		final String country = Locale.getDefault().getCountry();
		return !"LR".equalsIgnoreCase(country)
			&& !"MM".equalsIgnoreCase(country)
			&& !"US".equalsIgnoreCase(country);
	}

	public static boolean usesKilometers() {
		return usesMetricUnits() && !"GB".equalsIgnoreCase(Locale.getDefault().getCountry());
	}

	/**
	 * Rounds, then floors at 1: 0.5 km gives round(0.31) = 0, which is raised to 1.
	 */
	public static int kilometersToMiles(float km) {
		return (int) Math.max(1, Math.round(km * 0.621371));
	}
}
