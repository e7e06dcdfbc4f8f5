/*
 * Runs one Robolectric test of ResultDispatcher.dispatchActivityResult. A DialogFragment is shown
 * through a fragment's child manager with a request code, and its result should reach only that
 * parent fragment, and only while the activity is resumed. Host and Parent each record their
 * callbacks as strings, so the assertions compare those lists. Pausing the controller between the
 * two dispatches is the step that turns delivery off.
 */
package com.meetme.util.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A dialog opened by a fragment answers that fragment while it is resumed, never the activity. */
@RunWith(RobolectricTestRunner.class)
public class ResultDispatcherTest {

    @Test
    public void resultGoesToTheResumedParentFragmentOnly() {
        // setup() takes the activity through create, start and resume, so the first dispatch
        // happens with the activity and the fragment both resumed.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        Intent data = new Intent();

        // shown by a resumed fragment: the fragment gets it, the activity does not
        Parent parent = new Parent();
        // commitNow attaches Parent synchronously, so its child fragment manager exists before the
        // dialog is shown on it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        DialogFragment byFragment = show(parent.getChildFragmentManager(), 5);
        // A true return means the result was delivered; the parent records the dialog's request
        // code 5 with RESULT_CANCELED, and the activity's list stays empty.
        assertTrue(ResultDispatcher.dispatchActivityResult(byFragment, Activity.RESULT_CANCELED, data));
        assertEquals(List.of("fragment 5 " + Activity.RESULT_CANCELED), parent.results);
        assertEquals(List.of(), host.results);

        // a parent that is not resumed gets nothing, nor does the activity
        controller.pause();
        // After the pause the parent is no longer resumed, so the call returns false and the
        // parent keeps its single earlier entry.
        assertFalse(ResultDispatcher.dispatchActivityResult(byFragment, Activity.RESULT_OK, data));
        assertEquals(1, parent.results.size());
        assertEquals(List.of(), host.results);
    }

    /**
     * setTargetFragment with a null target still stores requestCode on the dialog, and that is the
     * code the parent later sees (5 above). showNow adds the dialog synchronously, and idling the
     * main looper runs any posted work before the dialog is returned.
     */
    private static DialogFragment show(androidx.fragment.app.FragmentManager fm, int requestCode) {
        DialogFragment dialog = new DialogFragment();
        dialog.setTargetFragment(null, requestCode);
        dialog.showNow(fm, "dialog" + requestCode);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Implements the listener so that a result wrongly sent to the activity would show up with the
     * "activity" prefix, which the test expects never to happen.
     */
    public static class Host extends FragmentActivity implements AlertDialogFragment.ResultListener {
        final List<String> results = new ArrayList<>();

        @Override
        public void onActivityResult2(int requestCode, int resultCode, Intent data) {
            results.add("activity " + requestCode + " " + resultCode);
        }
    }

    /**
     * Records the fragment's standard onActivityResult callback, the path the test expects the
     * dispatcher to use for a fragment parent.
     */
    public static class Parent extends Fragment {
        final List<String> results = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results.add("fragment " + requestCode + " " + resultCode);
        }
    }
}
