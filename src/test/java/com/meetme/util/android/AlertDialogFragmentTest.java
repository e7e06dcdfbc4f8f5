/*
 * Shows one AlertDialogFragment three times on a host activity, with request codes 12, 13 and 14,
 * and answers it with the positive button, then the negative button, then a cancel. The host
 * records each onActivityResult2 call as "requestCode resultCode", so the final list fixes which
 * result code each answer produces.
 */
package com.meetme.util.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** A confirmation dialog tells the screen that asked which answer was given: the button, or cancel. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

    @Test
    public void buttonPressedOrCancelReachesTheActivityWithTheRequestCode() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder().setTitle("End broadcast?")
                .setPositiveButtonRes(android.R.string.ok).setNegativeButtonRes(android.R.string.cancel);

        builder.showWithRequestCode(host.getSupportFragmentManager(), "confirm", 12);
        // Showing the dialog and clicking its buttons post work to the main looper. Idling runs
        // that work, so the dialog exists before getButton is called and each result arrives
        // before the next show.
        idle();
        dialog(host).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        builder.showWithRequestCode(host.getSupportFragmentManager(), "confirm", 13);
        idle();
        dialog(host).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        builder.showWithRequestCode(host.getSupportFragmentManager(), "confirm", 14);
        idle();
        dialog(host).cancel();
        idle();

        // Positive maps to RESULT_OK, negative is passed on as BUTTON_NEGATIVE itself, and cancel
        // becomes RESULT_CANCELED.
        assertEquals(List.of("12 " + Activity.RESULT_OK, "13 " + DialogInterface.BUTTON_NEGATIVE,
                "14 " + Activity.RESULT_CANCELED), host.results);
    }

    private static AlertDialog dialog(Host host) {
        // Looks up the fragment by the "confirm" tag used in every show and returns the dialog it
        // holds.
        return (AlertDialog) ((AlertDialogFragment) host.getSupportFragmentManager().findFragmentByTag("confirm"))
                .getDialog();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Host extends FragmentActivity implements AlertDialogFragment.ResultListener {
        final List<String> results = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate because the androidx AlertDialog
            // needs an AppCompat theme on its activity.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onActivityResult2(int requestCode, int resultCode, Intent data) {
            results.add(requestCode + " " + resultCode);
        }
    }
}
