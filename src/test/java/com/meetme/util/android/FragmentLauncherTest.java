/*
 * The Host activity adds a Shown fragment with tag "shown" through addIfNeeded in onCreate. The
 * test recreates Host and checks that it holds exactly one fragment, the one addIfNeeded returned.
 * It then replaces that fragment with a plain Fragment in the same container through
 * replaceIfNeeded and expects only the new one to remain.
 */
package com.meetme.util.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Screens that add their one fragment on create (stream history, levels) keep one after being recreated. */
@RunWith(RobolectricTestRunner.class)
public class FragmentLauncherTest {

    @Test
    public void addIfNeededReusesTheRestoredFragmentWhileReplaceIfNeededSwapsAnotherKind() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        // Recreating restores the first Shown from saved state and runs onCreate again, so an
        // addIfNeeded that always added would leave two fragments.
        controller.recreate();
        Host host = controller.get();

        assertEquals(1, host.getSupportFragmentManager().getFragments().size());
        assertSame(host.getSupportFragmentManager().getFragments().get(0), host.shown);

        Fragment other = FragmentLauncher.create(host).fromActivity(host).withFragment(new Fragment())
                .replaceIfNeeded(android.R.id.content);
        // Runs the pending replace now so that getFragments reflects it.
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of(other), host.getSupportFragmentManager().getFragments());
    }

    public static class Shown extends Fragment {
    }

    public static class Host extends FragmentActivity {
        Shown shown;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            shown = FragmentLauncher.create(this).fromActivity(this).withFragment(new Shown()).withTag("shown")
                    .addIfNeeded(android.R.id.content);
        }
    }
}
