/*
 * Runs ScreenRecorder on a Robolectric Activity with a listener that appends one word per callback
 * to events, so each step can pop what it caused. The calls follow the order the recorder needs.
 * startRecording requests three permissions under code 10. handlePermissionResult then either
 * cancels or, once all three are granted, starts the consent screen under 1001, and
 * handleActivityResult settles that consent. Stopping a recorder that never started ends the test.
 */
package io.wondrous.sns.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording the screen asks for storage and audio first, then for the screen-capture consent; a
 * refusal at either step cancels, and stopping while nothing records saves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void permissionsThenConsentAreAskedAndARefusalCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ScreenRecorder recorder = new ScreenRecorder();
        recorder.setup(activity, new ScreenRecorder.ScreenRecorderListener() {
            @Override
            public void onStarted() {
                events.add("started");
            }

            @Override
            public void onSaved(String absolutePath) {
                events.add("saved");
            }

            @Override
            public void onCancelled() {
                events.add("cancelled");
            }

            @Override
            public void onError() {
                events.add("error");
            }
        });

        recorder.startRecording(activity);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(10, asked.requestCode);
        assertEquals(3, asked.requestedPermissions.length);
        // Drained so that the null check below sees only what the refusal started.
        shadow.getNextStartedActivityForResult(); // the system's permission prompt
        // A single denied result cancels and starts nothing; true means the recorder took request
        // code 10.
        assertTrue(recorder.handlePermissionResult(activity, 10, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_GRANTED}));
        assertEquals("cancelled", events.remove(0));
        assertEquals(null, shadow.getNextStartedActivityForResult());

        // Granted in the shadow as well as in the result array below, where each 0 is
        // PERMISSION_GRANTED.
        shadow.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        recorder.handlePermissionResult(activity, 10, asked.requestedPermissions, new int[]{0, 0, 0});
        assertEquals(1001, shadow.getNextStartedActivityForResult().requestCode);

        // False, since code 10 belongs to the permission request, not to an activity result.
        assertFalse(recorder.handleActivityResult(activity, 10, Activity.RESULT_OK, null));
        assertTrue(recorder.handleActivityResult(activity, 1001, Activity.RESULT_CANCELED, null));
        assertEquals("cancelled", events.remove(0));

        assertFalse(recorder.isRecording());
        // Nothing records, so no callback fires and events stays empty.
        recorder.stopRecording();
        assertTrue(events.isEmpty());
    }
}
