/*
 * Sets the tracker field of an existing InteractionsFragment to the given VidooTracker.
 */
package com.norvevik.vidoo.interactions;

import com.norvevik.vidoo.tracking.VidooTracker;


public final class InteractionsFragmentMembersInjector {
  public static void injectTracker(InteractionsFragment instance, VidooTracker tracker) {
    instance.tracker = tracker;
  }
}
