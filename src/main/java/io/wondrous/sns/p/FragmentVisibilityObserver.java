package io.wondrous.sns.p;

import com.meetme.util.android.ResultDispatcher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.annotation.NonNull;

/**
 * A lifecycle that follows the apparent visibility of a fragment: it is started while the fragment is resumed
 * and visible to the user, and stopped when the fragment pauses or is hidden.
 */
public class FragmentVisibilityObserver extends LifecycleRegistry {

    /**
     * Set when the fragment resumes while not visible to the user, so that a later
     * updateVisibility can emit the start.
     */
    private boolean startPending;

    public FragmentVisibilityObserver(@NonNull Fragment fragment) {
        super(fragment);
        // Pause maps to stop, and resume maps to start only when the fragment is visible. Create,
        // stop and destroy are forwarded unchanged. Every event except resume clears any pending
        // start.
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            switch (event) {
                case ON_PAUSE:
                    startPending = false;
                    handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    break;
                case ON_DESTROY:
                case ON_CREATE:
                case ON_STOP:
                    startPending = false;
                    handleLifecycleEvent(event);
                    break;
                case ON_RESUME:
                    if (ResultDispatcher.isFragmentVisible(fragment)) {
                        handleLifecycleEvent(Lifecycle.Event.ON_START);
                    } else {
                        startPending = true;
                    }
                    break;
            }
        });
    }

    /**
     * Call this when the fragment's visibility changes. Starting requires the CREATED state, so a
     * start is never emitted twice.
     */
    public void updateVisibility(Fragment fragment) {
        boolean userVisible = ResultDispatcher.isFragmentVisible(fragment);
        // Became visible while a start was pending.
        if (userVisible && startPending && getCurrentState() == Lifecycle.State.CREATED) {
            handleLifecycleEvent(Lifecycle.Event.ON_START);
            startPending = false;
        // Hidden while started: stop until it becomes visible again.
        } else if (userVisible == false && getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            startPending = true;
        }
    }
}
