/*
 * Builds and commits one fragment transaction through a fluent chain. create supplies a context;
 * fromActivity, fromFragment or withFragmentManager pick the FragmentManager; withFragment or
 * withArguments pick the fragment; withTag sets the tag. One of replace, replaceIfNeeded,
 * addIfNeeded or add then commits through FragmentTransactions. Those last four run checkState
 * first, so the manager and the fragment must be set before any of them.
 */
package com.meetme.util.android;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Easily create and add fragments without having to remember {@code FragmentTransaction} commands
 */
public class FragmentLauncher {

    private Context context;
    private FragmentManager fragmentManager;
    private Fragment fragment;
    private String tag;
    private String breadCrumbTitle;

    private FragmentLauncher(Context context) {
        this.context = context;
    }

    public static FragmentLauncher create(Context context) {
        return new FragmentLauncher(context);
    }

    /**
     * Using the child manager nests the new fragment inside the given fragment. The context is
     * swapped for the fragment's own, which is null while the fragment is not attached.
     */
    public FragmentLauncher fromFragment(Fragment fragment) {
        this.context = fragment.getContext();
        this.fragmentManager = fragment.getChildFragmentManager();
        return this;
    }

    public <T extends Fragment> T replace(int container) {
        checkState();
        FragmentTransaction tx = this.fragmentManager.beginTransaction();
        tx.replace(container, fragment, tag);
        // Only replace records a back stack entry, named by the fragment's simple class name, so
        // popping it restores the container's previous contents.
        tx.addToBackStack(fragment.getClass().getSimpleName());
        tx.setBreadCrumbTitle(breadCrumbTitle);
        FragmentTransactions.commitTransaction(tx);
        return (T) fragment;
    }

    public FragmentLauncher fromActivity(FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        return this;
    }

    /**
     * Compares exact runtime classes, not instanceof. If the container already holds a fragment of
     * that class, that instance is returned and the configured fragment is never committed. No
     * back stack entry is added here.
     */
    public <T extends Fragment> T replaceIfNeeded(int container) {
        checkState();
        Fragment currentFragment = FragmentTransactions.findFragmentById(fragmentManager, container);
        if (currentFragment != null && currentFragment.getClass() == fragment.getClass()) {
            return (T) currentFragment;
        }
        FragmentTransactions.replaceFragment(fragmentManager, fragment, container, tag);
        return (T) fragment;
    }

    public FragmentLauncher withFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public FragmentLauncher withFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public FragmentLauncher withArguments(Bundle arguments) {
        // Instantiation needs the context, which comes from create, fromActivity or fromFragment,
        // so one of those must run before this call.
        Preconditions.requireNonNull(context, "Please set a context first!");
        this.fragment = FragmentArguments.instantiate(context, arguments);
        return this;
    }

    public FragmentLauncher withTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Fails fast with a message instead of letting a null manager or fragment reach
     * beginTransaction or the transaction calls.
     */
    private void checkState() {
        Preconditions.requireNonNull(fragmentManager, "Please initialize fragment manager first!");
        Preconditions.requireNonNull(fragment, "Please initialize fragment first!");
    }

    /**
     * Same class check as replaceIfNeeded, but it adds on top of the container's contents instead
     * of replacing them.
     */
    public <T extends Fragment> T addIfNeeded(int container) {
        checkState();
        Fragment currentFragment = FragmentTransactions.findFragmentById(fragmentManager, container);
        if (currentFragment != null && currentFragment.getClass() == fragment.getClass()) {
            return (T) currentFragment;
        }
        FragmentTransactions.addFragmentToContainer(fragmentManager, fragment, container, tag);
        return (T) fragment;
    }


    /**
     * Adds the fragment to the container on every call, without a back stack entry.
     */
    public <T extends Fragment> T add(int container) {
        checkState();
        FragmentTransactions.addFragmentToContainer(fragmentManager, fragment, container, tag);
        return (T) fragment;
    }
}
