package com.meetme.util.android;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Methods that use {@link FragmentManager} and {@link Fragment}
 * transactions like add, remove, find fragments, etc...
 */
public final class FragmentTransactions {

    private static final String TAG = "p";

    /**
     * Add a fragment to a {@link FragmentManager} transaction
     *
     * @param fm       we expect to apply the transaction against
     * @param fragment we expect to add
     * @param tag      we expect to identify this fragment
     */
    public static void addFragment(FragmentManager fm, Fragment fragment, @NonNull String tag) {
        FragmentTransaction tx = fm.beginTransaction();
        // No container id is given, so the fragment is added without a view slot.
        tx.add(fragment, tag);
        commitTransaction(tx);
    }

    /**
     * Replace the contents of a container with the supplied fragment and commit the transaction.
     *
     * @param fm         we expect to apply the transaction against
     * @param fragment   which is replacing the existing container contents
     * @param container  is the view to replace
     * @param tag        which identifies the fragment which is created
     */
    public static Fragment replaceFragment(@NonNull FragmentManager fm, Fragment fragment, int container, String tag) {

        FragmentTransaction tx = fm.beginTransaction();
        tx.replace(container, fragment, tag);
        commitTransaction(tx);

        return fragment;
    }

    /**
     * Find a fragment by tag and remove it from the manager
     *
     * @param fm  is the manager we expect to find the fragment
     * @param tag is the tag to find
     */
    public static void removeByTag(@NonNull FragmentManager fm, @NonNull String tag) {
        // A missing tag yields null, which removeFragment ignores, so removing an absent tag is a
        // no-op.
        removeFragment(fm, FragmentTransactions.findFragmentByTagInManager(fm, tag));
    }

    /**
     * Add a fragment to a {@link FragmentManager} transaction and add it to container view
     *
     * @param fm        we expect to apply the transaction against
     * @param fragment  we expect to add
     * @param container we expect to place this fragment into
     * @param tag       we expect to identify this fragment
     */
    public static void addFragmentToContainer(FragmentManager fm, Fragment fragment, int container, @NonNull String tag) {
        FragmentTransaction tx = fm.beginTransaction();
        tx.add(container, fragment, tag);
        commitTransaction(tx);
    }

    public static boolean hasFragment(@NonNull FragmentManager fm, @NonNull String tag) {
        return findFragmentByTagInManager(fm, tag) != null;
    }

    public static void removeFragment(@NonNull FragmentManager fm, Fragment fragment) {
        if (fragment == null) {
            return;
        }

        // Nuke from heaven
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(fragment);
        commitTransaction(transaction);
    }

    public static void removeFromManager(@NonNull Fragment fragment) {
        // This uses the manager the fragment is registered in, not its child manager.
        removeFragment(fragment.getFragmentManager(), fragment);
    }

    public static <T extends Fragment> T findFragmentByTag(@NonNull Fragment hostFragment, @NonNull String tag) {
        // This searches the manager that holds the host, so fragments in the host's child manager
        // are not found here.
        return findFragmentByTagInManager(hostFragment.getFragmentManager(), tag);
    }

    public static <T extends Fragment> T findFragmentByTagInActivity(@NonNull FragmentActivity activity, @NonNull String tag) {
        return findFragmentByTagInManager(activity.getSupportFragmentManager(), tag);
    }

    public static <T extends Fragment> T findFragmentByTagInManager(@NonNull FragmentManager fm, @NonNull String tag) {
        //noinspection unchecked
        return (T) fm.findFragmentByTag(tag);
    }

    public static <T extends Fragment> T findFragmentById(@NonNull FragmentManager fm, int id) {
        //noinspection unchecked
        return (T) fm.findFragmentById(id);
    }

    /**
     * All helpers in this file commit through here. The IllegalStateException is logged and then
     * passed to Preconditions.throwException instead of being swallowed.
     */
    public static void commitTransaction(FragmentTransaction tx) {
        try {
            tx.commit();
        } catch (IllegalStateException e) {
            Log.e(TAG, "IllegalStateException while commiting fragment transaction");
            Preconditions.throwException(e);
        }
    }

    /**
     * Searches the parent fragments, then the activity, for an instance of {@code type}.
     *
     * @param descendant we expect to include a series of parents
     * @param type       of the ancestor we seek
     * @return the ancestor pointer for which we are searching
     */
    @SuppressWarnings("unchecked")
    public static <T> T findAncestor(Fragment descendant, @NonNull Class<T> type) {
        // The descendant itself is never tested, only its parents. The loop ends on the first null
        // parent, because isInstance(null) is false.
        Fragment parent = descendant;
        do {
            parent = parent.getParentFragment();
            if (type.isInstance(parent)) {
                return (T) parent;
            }
        } while (parent != null);

        // The activity is checked only when no parent fragment matches. Null is returned if
        // neither matches.
        FragmentActivity activity = descendant.getActivity();
        if (type.isInstance(activity)) {
            return (T) activity;
        }

        return null;
    }
}
