/*
 * Declares a member-injection entry point for a LiveBroadcastActivity instance.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.LiveBroadcastActivity;

public interface LiveBroadcastInjector {
    void inject(LiveBroadcastActivity liveBroadcastActivity);
}
