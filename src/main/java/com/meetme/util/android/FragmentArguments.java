package com.meetme.util.android;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A bundle here nests two entries: the fully qualified fragment class name, and a separate bundle
 * holding that fragment's own arguments.
 */
public final class FragmentArguments {

	private static final String ARGS_FRAGMENT_NAME = "args_fragment_name";
	private static final String ARGS_FRAGMENT_ARGS = "args_fragment_args";

	// Create a new arguments bundle naming the fragment class.
	public static Bundle newArguments(Class<?> clazz) {
		// An empty bundle is stored rather than null, so getFragmentArgs returns a bundle for
		// names built this way.
		return newArgumentsWith(clazz, new Bundle());
	}

	public static String getFragmentName(Bundle arguments) {
		return BundleUtils.getString(arguments, ARGS_FRAGMENT_NAME);
	}

	public static Bundle newArgumentsWith(Class<?> clazz, Bundle additionalArgs) {
		return newArgumentsWithCallback(clazz, additionalArgs, null);
	}

	public static Bundle newArgumentsWithCallback(Class<?> clazz, Bundle additionalArgs, Object callback) {
		Bundle args = new Bundle();
		putFragmentName(args, clazz);
		putFragmentArgs(args, additionalArgs);
		return args;
	}

	public static Bundle getFragmentArgs(Bundle arguments) {
		return BundleUtils.getBundle(arguments, ARGS_FRAGMENT_ARGS);
	}

	public static void putFragmentName(Bundle arguments, Class<?> clazz) {
		// getName gives the binary name, for example "a.B$C" for a nested class, which is the form
		// the reflective instantiate needs.
		arguments.putString(ARGS_FRAGMENT_NAME, clazz.getName());
	}

	public static void putFragmentArgs(Bundle arguments, Bundle fragmentArgs) {
		arguments.putBundle(ARGS_FRAGMENT_ARGS, fragmentArgs);
	}

	/**
	 * Create a new Fragment instance from a bundle with name and args attached
	 *
	 * @param context   A context object
	 * @param arguments a bundle containing ARGS_FRAGMENT_NAME with the fragment class name, and
	 *                  ARGS_FRAGMENT_ARGS which represents the fragments args list
	 * @return a new Fragment instance
	 */
	public static <T extends Fragment> T instantiate(Context context, Bundle arguments) {
		// The unchecked cast is not verified here. If T does not match the named class, the
		// ClassCastException surfaces at the caller's assignment.
		return (T) Fragment.instantiate(context, getFragmentName(arguments), getFragmentArgs(arguments));
	}
}
