/*
 * Takes a viewer through sharing Anna's stream, recording the screen and then sharing the saved
 * video, with Robolectric shadows replacing the host config, the media scanner and part of the
 * media projection. The host shadow turns both sharing features on and fixes the share link, so
 * each shared text can be compared with the exact string built from the same format resource.
 * Recording needs a back camera with a camcorder profile, granted permissions and a consent result
 * that carries a Binder answering as an IMediaProjection. The test then checks that a display
 * named LiveScreenCapture appears while recording and is gone afterwards, and that swiping is off
 * only in between. The scanner shadow returns one fixed content URI, and the video share must
 * carry exactly that URI.
 */
package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.media.CamcorderProfile;
import android.media.MediaScannerConnection;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.view.Display;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.norvevik.vidoo.sns.live.LiveActivity;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

/** A viewer shares a stream, records the screen and shares the saved video, on a host that turns sharing on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShareAndRecordJobTest.SharingHost.class, ShareAndRecordJobTest.MediaScanner.class,
        ShareAndRecordJobTest.ScreenCapture.class})
public class ShareAndRecordJobTest extends LiveScreenJob {

    /** A host that turns stream sharing and the viewers' screen-recording sharing on, with its share link. */
    @Implements(BaseHostAppConfig.class)
    public static class SharingHost {
        @Implementation
        protected boolean isStreamSharingEnabled() {
            return true;
        }

        @Implementation
        protected boolean isViewerScreenRecordingSharingEnabled() {
            return true;
        }

        /**
         * The link ends in the given user id, so the expected share texts are built from anna.id
         * in the same way.
         */
        @Implementation
        protected String getStreamShareUrl(Context context, String userId) {
            return "https://share.test/live/" + userId;
        }
    }

    /** The device's media scanner: a scanned file gets its content URI. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // The callback runs at once on the calling thread with the first path and one fixed
            // URI, which the video share's EXTRA_STREAM is compared against below.
            callback.onScanCompleted(paths[0], Uri.parse("content://media/external/video/media/1"));
        }
    }

    /** The screen capture asks for a callback only of apps that target 34 or later (Robolectric asks it of all). */
    @Implements(MediaProjection.class)
    public static class ScreenCapture {
        @Implementation
        protected boolean shouldMediaProjectionRequireCallback() {
            // Gives true only for a target SDK of 34 or more; with a target of 33, for example, it
            // gives false and the capture starts without needing a registered callback.
            return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 34;
        }
    }

    @Test
    public void aViewerSharesTheStreamThenRecordsItAndSharesTheVideo() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        LiveScreen.User anna = new LiveScreen.User("Anna");
        LiveActivity live = LiveScreen.openStreamOf(anna, anna.startBroadcast("my city"));
        LiveBroadcastActivity screen = (LiveBroadcastActivity) live.getBroadcastCallback();
        ShadowActivity system = shadowOf(live);
        // The app name comes from the screen's own config, so the expected texts match whatever
        // name that config supplies.
        String appName = screen.appConfig.getAppInfo().getName();

        // The share button sits behind the overflow menu; checking that it is shown proves both
        // that the menu opened and that stream sharing is on.
        live.findViewById(R.id.overflowMenuBtn).performClick();
        assertTrue(live.findViewById(R.id.shareBtn).isShown());
        live.findViewById(R.id.shareBtn).performClick();
        // The share goes through a chooser, so the intent that carries the type and text is nested
        // in the chooser's EXTRA_INTENT.
        Intent shared = system.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        assertEquals(live.getString(R.string.sns_share_stream, "Anna Test", appName, "https://share.test/live/" + anna.id),
                shared.getStringExtra(Intent.EXTRA_TEXT));

        // the device: a back camera with its high quality profile
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // A QUALITY_HIGH profile is registered for camera 0, the back camera added just above, so
        // the recorder finds a profile for it.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(30, 1, 2, 2, 8_000_000, 30, 1080, 1920, 3, 128_000, 44_100, 2));
        live.findViewById(R.id.recBtn).performClick();
        // The record button first asks for permissions; the prompt activity is taken off the
        // stack, the permissions are granted, and the result is fed back by hand.
        ShadowActivity.PermissionsRequest asked = system.getLastRequestedPermission();
        system.getNextStartedActivityForResult(); // the system's permission prompt
        system.grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // reads as granted.
        live.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // With the permissions granted, the app starts the screen-capture consent activity for a
        // result.
        ShadowActivity.IntentForResult consent = system.getNextStartedActivityForResult();
        Binder projection = new Binder(); // the screen capture the system hands over on consent
        // The proxy answers asBinder with the binder itself, any boolean method with true, any int
        // method with 0 and anything else with null, so the projection built from this binder can
        // call into it.
        projection.attachInterface((IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? projection
                        : method.getReturnType() == boolean.class ? true : method.getReturnType() == int.class ? 0 : null),
                IMediaProjection.class.getName());
        // Handing back RESULT_OK with the binder under EXTRA_MEDIA_PROJECTION is what consenting
        // produces, and recording starts from it.
        system.receiveResult(consent.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection));
        assertFalse("no swiping while recording", screen.viewPager.getCanSwipe());
        assertTrue(recordsTheScreen(live));

        // While recording, the share button stops the recording and shares the video; the display
        // disappears and swiping returns before the video share is checked.
        live.findViewById(R.id.shareBtn).performClick();
        assertFalse(recordsTheScreen(live));
        assertTrue(screen.viewPager.getCanSwipe());
        shared = system.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", shared.getType());
        assertEquals(Uri.parse("content://media/external/video/media/1"), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(live.getString(R.string.sns_share_video, appName, "https://share.test/live/" + anna.id),
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Looks through every display the DisplayManager lists and gives true only if one is named
    // LiveScreenCapture.
    private static boolean recordsTheScreen(Activity activity) {
        for (Display display : activity.getSystemService(DisplayManager.class).getDisplays()) {
            if (display.getName().equals("LiveScreenCapture")) return true;
        }
        return false;
    }
}
