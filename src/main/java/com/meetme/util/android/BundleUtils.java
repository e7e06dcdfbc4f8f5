/*
 * Builds and reads Android Bundles. The Builder collects typed values in one private Bundle and
 * returns a copy on each build, so a builder can be reused or extended after building. The
 * bundleOf overloads use it to make single-entry bundles. The getters treat a null Bundle like a
 * missing key and return null or the caller's default instead of throwing.
 */
package com.meetme.util.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class BundleUtils
{
	public static class Builder
	{
		/**
		 * The package-private constructor adopts the passed Bundle as it is, so builderFrom copies
		 * its argument first to leave the caller's Bundle untouched.
		 */
		private final Bundle bundle;

		public Builder() {
            this(new Bundle());
		}

		Builder(@NonNull Bundle bundle) {
			this.bundle = bundle;
		}

		Builder(int size) {
			this(new Bundle(size));
		}

		public Bundle build() {
			// Returns a copy, so values put later, or a second build call, never change a bundle
			// already returned.
			return new Bundle(bundle);
		}

		public Builder putSerializable(String key, Serializable value) {
			bundle.putSerializable(key, value);
			return this;
		}

		public Builder putString(String key, String value) {
			bundle.putString(key, value);
			return this;
		}

		public Builder putInt(String key, int value) {
			bundle.putInt(key, value);
			return this;
		}

		public Builder putParcelable(String key, Parcelable value) {
			bundle.putParcelable(key, value);
			return this;
		}

		public Builder putLong(String key, long value) {
			bundle.putLong(key, value);
			return this;
		}

		public Builder putBoolean(String key, boolean value) {
			bundle.putBoolean(key, value);
			return this;
		}
	}

	public static Bundle bundleOf(String key, String value) {
		// Sized for the single entry it will hold.
		Builder builder = newBuilder(1);
		builder.putString(key, value);
		return builder.build();
	}

	public static Bundle bundleOf(String key, boolean value) {
		Builder builder = newBuilder(1);
		builder.putBoolean(key, value);
		return builder.build();
	}

	public static Bundle bundleOf(String key, int value) {
		Builder builder = newBuilder(1);
		builder.putInt(key, value);
		return builder.build();
	}

	public static Builder builderFrom(@NonNull Bundle b) {
		return new Builder(new Bundle(b));
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	static Builder newBuilder(int val) {
		return new Builder(val);
	}

	public static <T extends Parcelable> T getParcelable(Bundle b, String key) {
		return getParcelableOr(b, key, null);
	}

	public static <T extends Parcelable> T getParcelableOr(Bundle b, String key, T defaultVal) {
		// A null Bundle, a missing key and a key mapped to null all end in defaultVal.
		T val = b == null ? null : b.getParcelable(key);
		return val == null ? defaultVal : val;
	}

	public static <T extends Serializable> T getSerializable(Bundle b, String key) {
		// The cast is unchecked, so a stored value of another type shows up as a
		// ClassCastException where the caller assigns the result.
		return b == null ? null : (T) b.getSerializable(key);
	}

	public static <T extends Serializable> T getSerializableOr(Bundle b, String key, T defaultVal) {
		T val = getSerializable(b, key);
		return val == null ? defaultVal : val;
	}

	public static String getString(Bundle b, String key) {
		return getStringOr(b, key, null);
	}

	public static String getStringOr(Bundle b, String key, String defaultValue) {
		// Bundle.getString with a default returns that default when the key is absent or mapped to
		// null.
		return b == null ? defaultValue : b.getString(key, defaultValue);
	}

	public static Bundle getBundle(Bundle b, String key) {
		return b == null ? null : b.getBundle(key);
	}

	public static <T extends Parcelable> T getParcelableExtra(Activity activity, String key, T defaultValue)
	{
		// getExtras is null when the Intent carries no extras, and getParcelableOr turns that into
		// defaultValue.
		Bundle args = activity.getIntent().getExtras();
		return getParcelableOr(args, key, defaultValue);
	}
}
