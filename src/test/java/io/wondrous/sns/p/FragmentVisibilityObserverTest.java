/*
 * Checks that FragmentVisibilityObserver keeps its own lifecycle state from the fragment's resumed
 * state and its user-visible hint. The test sets the hint and then calls updateVisibility, and
 * reads the state after each change. The state is CREATED while hidden, STARTED while visible and
 * DESTROYED once the fragment is removed.
 */
package io.wondrous.sns.p;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A feed tab's lifecycle runs only while its fragment is resumed and shown to the user. */
@RunWith(RobolectricTestRunner.class)
public class FragmentVisibilityObserverTest {

    @Test
    public void startsOnlyWhileTheFragmentIsVisible() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new TabFragment();
        // The hint is false before the add, so the fragment resumes while hidden.
        fragment.setUserVisibleHint(false);
        FragmentVisibilityObserver observer = new FragmentVisibilityObserver(fragment);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "tab").commitNow();

        // Resumed while hidden: the start waits.
        assertEquals(Lifecycle.State.CREATED, observer.getCurrentState());

        fragment.setUserVisibleHint(true);
        // Each hint change is followed by an explicit updateVisibility call, which is what moves
        // the observer's state.
        observer.updateVisibility(fragment);
        assertEquals(Lifecycle.State.STARTED, observer.getCurrentState());

        fragment.setUserVisibleHint(false);
        observer.updateVisibility(fragment);
        assertEquals(Lifecycle.State.CREATED, observer.getCurrentState());

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Removing the fragment ends the observer in DESTROYED.
        assertEquals(Lifecycle.State.DESTROYED, observer.getCurrentState());
    }

    public static class TabFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare FrameLayout gives the fragment a view without needing a layout resource.
            return new FrameLayout(inflater.getContext());
        }
    }
}
