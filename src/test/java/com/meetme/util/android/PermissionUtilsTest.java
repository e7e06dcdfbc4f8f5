package com.meetme.util.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The broadcast screen's permission check: ask, ask again after a rationale, send to settings once seen. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void streamingPermissionStatusFollowsGrantRationaleAndTheSeenPrompt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Copies of the shared static arrays, so the test cannot alter them.
        String[] streaming = PermissionUtils.audioCameraPermissions.clone();
        String[] withPhotos = PermissionUtils.audioCameraStoragePermissions.clone();

        // -1 means nothing granted, no rationale and no prompt seen: the status to ask.
        assertEquals(-1, PermissionUtils.getPermissionStatus(activity, streaming));

        // the prompt without photos was seen: only that set counts as seen
        PermissionUtils.setSawInitialStreamingPermission(activity, false);
        assertEquals(-3, PermissionUtils.getPermissionStatus(activity, streaming));
        assertEquals(-1, PermissionUtils.getPermissionStatus(activity, withPhotos));
        PermissionUtils.setSawInitialStreamingPermission(activity, true);
        assertEquals(-3, PermissionUtils.getPermissionStatus(activity, withPhotos));

        // a rationale wins over the seen prompt; a grant wins over both
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertEquals(-2, PermissionUtils.getPermissionStatus(activity, streaming));
        shadowOf(activity.getApplication()).grantPermissions(streaming);
        // Granted gives 1 even with a rationale and a seen prompt on record.
        assertEquals(1, PermissionUtils.getPermissionStatus(activity, streaming));
    }
}
