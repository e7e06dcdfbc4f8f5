package com.meetme.util.android;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers for delivering fragment results back to their owner and for finding fragments
 * known to a {@code FragmentManager}.
 */
public class ResultDispatcher {

	/**
	 * Attempt to deliver the result contained in the supplied {@code data} (if any) back to the
	 * appropriate {@code Fragment} or {@code Activity}
	 *
	 * @param fragment sending the result
	 * @param resultCode the result code
	 * @param data optional data parcel
	 * @return {@code true} if the result was delivered
	 */
	public static boolean dispatchActivityResult(
		@NonNull Fragment fragment,
		int resultCode,
		Intent data) {

		// The request code always comes from the target, even when the result is routed to the
		// parent fragment instead.
		int requestCode = fragment.getTargetRequestCode();
		Fragment parent = fragment.getTargetFragment();

		// Without a target fragment, or when the check against the sender holds, the result goes
		// to the parent fragment instead.
		if (parent == null || Preconditions.equal(parent, fragment)) {
			parent = fragment.getParentFragment();
		}

		// A parent that exists but is not resumed gets nothing and the method returns false. The
		// activity is only consulted when there is no parent at all.
		if (parent != null) {
			if (parent.isResumed()) {
				// Parent is resumed, short circuit
				parent.onActivityResult(requestCode, resultCode, data);
				return true;
			}
		} else {
			FragmentActivity activity = fragment.getActivity();
			if (activity instanceof AlertDialogFragment.ResultListener) {
				((AlertDialogFragment.ResultListener) activity).onActivityResult2(requestCode, resultCode, data);
				return true;
			}
		}

		// No where to find the ResultListener, so we failed
		return false;
	}

	/**
	 * Allows access to a {@code Fragment} or {@code Activity} without the need to force declare
	 * the parent that created the {@code Fragment}. This does a type check to prevent accidental
	 * exceptions that might be caused by bad assumptions.
	 *
	 * @param fragment which is seeking fragment or activity
	 * @param parentFinder the class type to bind against
	 * @param <T> the type of object we're interested in when the object not presently known
	 * @return a reference to the object seeking, otherwise {@code null} if we don't know where to
	 * FIND it.
	 */
	public static <T> T findFragmentOrActivity(
		@NonNull Fragment fragment,
		@NonNull Class<T> parentFinder) {

		// The lookup order is target, then parent, then activity. isInstance(null) is false, so
		// absent links are skipped.
		if (parentFinder.isInstance(fragment.getTargetFragment())) {
			return (T) fragment.getTargetFragment();
		} else if (parentFinder.isInstance(fragment.getParentFragment())) {
			return (T) fragment.getParentFragment();
		} else if (parentFinder.isInstance(fragment.getActivity())) {
			return (T) fragment.getActivity();
		}

		return null;
	}

	/**
	 * A version of {@code FragmentManager#getFragments()} which only returns {@code Fragment}s which
	 * pass the instanceof test and are also visible to the user
	 *
	 * @param fm which will be used to find all relevant fragments
	 * @param typeToFind the type
	 */
	public static <T> List<T> findVisibleFragments(
		FragmentManager fm,
		Class<T> typeToFind) {

		// The result stays mutable even on early return, unlike findFragments, which returns an
		// immutable empty list.
		List<T> visibleFragments = new ArrayList<>();

		if (fm == null || typeToFind == null) {
			return visibleFragments;
		}

		List<Fragment> fragments = fm.getFragments();
		if (fragments == null) {
			return visibleFragments;
		}

		for (Fragment fragment : fragments) {
			if (typeToFind.isInstance(fragment) && isFragmentVisible(fragment)) {
				visibleFragments.add((T) fragment);
			}
		}

		return visibleFragments;
	}

	/**
	 * Navigates up the parent chain finding out if each fragment is visible to the user,
	 * used in nested fragment systems. Returns {@code true} only if every fragment on the way is visible.
	 */
	public static boolean isVisibleUpTree(@NonNull Fragment fragment) {

		// The walk starts with the fragment itself, and a top-level fragment ends it after one
		// check.
		while (fragment != null) {
			if (!isFragmentVisible(fragment)) {
				return false;
			}

			fragment = fragment.getParentFragment();
		}

		return true;
	}

	/**
	 * For safety {@code dismissAllowingStateLoss} is always called.
	 *
	 * @param fm which will be used to lookup the {@code DialogFragment}
	 * @param tag to lookup
	 */
	public static void dismissByTagAllowingStateLoss(
		@NonNull FragmentManager fm,
		@NonNull String tag) {

		Fragment f = fm.findFragmentByTag(tag);
		// A missing tag, or a tag held by a fragment that is not a DialogFragment, does nothing.
		if (f instanceof DialogFragment) {
			DialogFragment df = (DialogFragment)f;
			df.dismissAllowingStateLoss();
		}
	}

	/**
	 * Dismiss using the supplied tag.
	 *
	 * @param fm which will be used to lookup the {@code DialogFragment}
	 * @param tag to lookup
	 */
	public static void dismissByTag(
		@NonNull FragmentManager fm,
		@NonNull String tag) {

		Fragment f = fm.findFragmentByTag(tag);
		if (f instanceof DialogFragment) {
			DialogFragment df = (DialogFragment)f;
			// dismiss commits normally and can throw IllegalStateException after the host's state
			// is saved. dismissByTagAllowingStateLoss avoids that.
			df.dismiss();
		}
	}

	/**
	 * Creates a list of {@code T} from the underlying fragments known to {@code fm} if they
	 * are of type {@code T}. If no fragments match the {@code Class} supplied then the returned
	 * list will be empty otherwise it will contain at least one item.
	 *
	 * @param fm from which all fragments will be identified that match T
	 * @param typeToFind which is used to identify the correct objects to return
	 * @param <T> the expected object type to return.
	 *
	 * @return a list of type {@code T} objects which may be empty
	 */
	@NonNull
	public static <T> List<T> findFragments(FragmentManager fm, Class<T> typeToFind) {
		// Both early returns give an immutable list. Only the populated path returns a list the
		// caller may modify.
		if (fm == null || typeToFind == null) {
			return Collections.emptyList();
		}

		List<Fragment> fragments = fm.getFragments();
		if (fragments == null || fragments.isEmpty()) {
			return Collections.emptyList();
		}

		List<T> resolvedViews = new ArrayList<>(fragments.size());
		for (Fragment fragment : fragments) {
			if (typeToFind.isInstance(fragment)) {
				resolvedViews.add((T)fragment);
			}
		}

		return resolvedViews;
	}

	/**
	 * Determines if a given fragment is visible to the user by taking into account Fragment visibility
	 * criteria, such as the Fragment is resumed, visible and has user visibility set.
	 */
	public static boolean isFragmentVisible(Fragment f) {
		// All three must hold. A resumed fragment hidden from the user, or with its user-visible
		// hint cleared, counts as not visible.
		return f.isResumed() && f.isVisible() && f.getUserVisibleHint();
	}
}
