/*
 * Shows a real GuestBroadcastDialogFragment in a Robolectric FragmentActivity, with a Host
 * fragment as its target so that the sheet's result lands in Host.onActivityResult. The test
 * checks the two text lines built from the inviter's name and gender. It then clicks the join
 * button and checks that the sheet is gone and that Host received the request code, RESULT_OK and
 * the click action.
 */
package io.wondrous.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.R;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A viewer asked to join a broadcast as a guest reads who invites them and, on "Request to join",
 * the sheet closes and tells the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestBroadcastDialogFragmentTest {

    /**
     * Set as the sheet's target request code; the final assertions expect the same value back in
     * Host.
     */
    private static final int REQUEST_GUEST = 7;

    /**
     * Target fragment that keeps the arguments of its latest onActivityResult call; they stay 0
     * and null until the sheet reports.
     */
    public static class Host extends Fragment {
        int requestCode;
        int resultCode;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    @Test
    public void requestToJoinClosesTheSheetAndReportsTheClick() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        // setTheme must come before setup(), which creates the activity, for the theme to apply.
        activity.setTheme(R.style.AppTheme_NoActionBar);
        controller.setup();
        Host host = new Host();
        // commitNow attaches the host at once, so it is in the manager before the sheet targets
        // it.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

        GuestBroadcastDialogFragment sheet = GuestBroadcastDialogFragment.newInstance("Ann", Gender.FEMALE);
        sheet.setTargetFragment(host, 0);
        // Replaces the 0 passed to setTargetFragment above.
        sheet.setTargetRequestCode(REQUEST_GUEST);
        sheet.showNow(activity.getSupportFragmentManager(), GuestBroadcastDialogFragment.class.getSimpleName());

        TextView first = sheet.getView().findViewById(ViewIds.sns_guest_broadcast_text_line1);
        TextView second = sheet.getView().findViewById(ViewIds.sns_guest_broadcast_text_line2);
        assertEquals(activity.getString(R.string.sns_guest_broadcast_education_first, "Ann"), first.getText().toString());
        assertEquals(activity.getString(R.string.sns_guest_broadcast_education_second_female), second.getText().toString());

        sheet.getView().findViewById(ViewIds.sns_request_to_join_button).performClick();
        // Runs pending main-thread work, such as an asynchronous dismissal, before the lookups
        // below.
        ShadowLooper.idleMainLooper();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(GuestBroadcastDialogFragment.class.getSimpleName()));
        assertEquals(REQUEST_GUEST, host.requestCode);
        assertEquals(Activity.RESULT_OK, host.resultCode);
        assertEquals("io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED", host.data.getAction());
    }
}
