package io.wondrous.sns;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Starts the broadcast once its broadcast fragment has come up, for a start that arrived before it.
 */
class StartBroadcastEvent extends FragmentManager.FragmentLifecycleCallbacks {

    final LiveBroadcastActivity host;

    StartBroadcastEvent(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f instanceof BroadcastFragment) {
            // Unregistered before starting, so the start runs once, for the first
            // BroadcastFragment to resume. Other fragments' resumes leave it registered.
            fm.unregisterFragmentLifecycleCallbacks(this);
            host.doOnStartBroadcast();
        }
    }
}
