/*
 * Runs one streamer through a whole broadcast: setup, going live with the camera, a viewer's likes
 * and gifts, the masks menu, ending, and the end screen's stats. Camera and audio permissions are
 * granted before the live screen opens in broadcaster mode, and the description typed on the setup
 * screen must reach the server's broadcast record. A second user, Cleo, acts against the broadcast
 * through server functions while the test polls the streamer's counters with LiveScreen.await.
 * Every error sent to RxJava's global handler is collected in crashes, and the list must still be
 * empty at the end. The @After override resets RxJava's plugins, so this handler does not carry
 * over to other tests.
 */
package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvevik.vidoo.sns.live.LiveActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.wondrous.sns.broadcast.BroadcastIntentBuilder;
import io.wondrous.sns.economy.UnlockablesBottomSheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A streamer's broadcast from the host's live screen: the setup screen, going live with face
 * smoothing on (remote config, as the splash fetches it), a viewer watching, and the end screen's stats.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBroadcastJobTest extends LiveScreenJob {

    /** Errors the app hands to RxJava's last-resort handler: on a device they end the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    /**
     * The parent's cleanup runs first; resetting the plugins afterwards removes the error handler
     * installed by the test.
     */
    @After
    @Override
    public void closeScreens() {
        super.closeScreens();
        RxJavaPlugins.reset();
    }

    @Test
    public void aStreamerGoesLiveWithFaceSmoothingAndEndsOnTheStats() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("streamer", null));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Errors are collected rather than left to end the run, so one failure cannot hide the
        // others; the final assertion prints them all.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Both permissions are granted on the application before the screen opens, so the setup
        // screen can start the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent()).setBroadcaster().getIntent()).get();
        View start = live.findViewById(R.id.sns_startBtn);
        assertTrue("the setup screen is shown", LiveScreen.await(start::isShown));
        live.<TextView>findViewById(R.id.stream_description_edit_text).setText("Sunday jam");

        start.performClick();
        BroadcastFragment page = (BroadcastFragment) live.getSupportFragmentManager().findFragmentById(R.id.broadcastContainer);
        // Live means the broadcast page has a surface view and a video object, whose id the server
        // calls below use.
        assertTrue("the camera's video is live", LiveScreen.await(() -> page.hasSurfaceView() && page.getVideo() != null));
        assertTrue("face smoothing is offered", live.findViewById(R.id.faceSmoothBtn).isShown());
        assertFalse("this host offers no next date", live.findViewById(R.id.nextDateBtn).isShown());
        String broadcast = page.getVideo().getObjectId();
        LiveScreen.User cleo = new LiveScreen.User("Cleo");
        // The description typed before going live must be stored on the server's broadcast record.
        assertEquals("Sunday jam", cleo.broadcast(broadcast).get("streamDescription").getAsString());
        cleo.function("sns-video:viewBroadcast", "{\"broadcastId\":\"" + broadcast + "\"}");
        TextView watching = live.findViewById(R.id.viewerLikesCount);
        // She sends hearts while she watches; each one updates the broadcast the streamer's screen follows.
        assertTrue("the streamer sees the viewer", LiveScreen.await(() -> "1".equals(watching.getText().toString())
                || cleo.function("sns-video:likeBroadcast", "{\"broadcastId\":\"" + broadcast + "\"}") == null));
        // Two gifts of 50 diamonds each reach the streamer's counter.
        TextView diamonds = live.findViewById(R.id.diamondCount);
        cleo.sendGift(broadcast, "gift-star");
        // Waiting for 50 before sending the second gift makes the counter go through 0, 50 and
        // then 100, one step per gift.
        assertTrue(LiveScreen.await(() -> "50".equals(diamonds.getText().toString())));
        cleo.sendGift(broadcast, "gift-star");
        assertTrue("the streamer's diamonds", LiveScreen.await(() -> "100".equals(diamonds.getText().toString())));
        View setupAgain = live.findViewById(R.id.sns_startBtn);
        // A null view also passes, since the setup button may be gone from the layout entirely.
        assertTrue("the setup screen stays away", setupAgain == null || !setupAgain.isShown());
        // The magic menu's button opens the menu; its masks item opens the unlockables.
        View magic = live.findViewById(R.id.faceUnityMaskBtn);
        magic.performClick();
        android.view.ViewGroup menu = live.findViewById(R.id.sns_magic_menu);
        assertTrue("the magic menu opens", menu.isShown() && magic.isSelected());
        // The masks entry is the menu's second child.
        menu.getChildAt(1).performClick();
        assertTrue(LiveScreen.await(() -> live.getSupportFragmentManager().findFragmentByTag(UnlockablesBottomSheet.TAG) != null));
        DialogFragment masks = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag(UnlockablesBottomSheet.TAG);
        // The wait needs the sheet's view and the masks-sparkle tile, which the ChatInputGiftTest
        // helper looks up.
        assertTrue(LiveScreen.await(() -> masks.getView() != null && ChatInputGiftTest.tile(masks, "masks-sparkle") != null));
        ChatInputGiftTest.tile(masks, "masks-sparkle").performClick();
        // Success means exactly one archive sits in the cache folder and its first entry is the
        // mask's png.
        assertTrue("the picked mask's bundle is downloaded", LiveScreen.await(() -> "masks-sparkle.png".equals(downloadedBundle())));
        assertTrue("its tile stops loading", LiveScreen.await(() -> !ChatInputGiftTest.tile(masks, "masks-sparkle")
                .findViewById(R.id.sns_unlockables_item_loader).isShown()));
        masks.dismiss();

        live.onBackPressed();
        // Idling the main looper lets the back press show the end dialog before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment end = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("dialog_end_broadcast");
        ((AlertDialog) end.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View stats = live.findViewById(R.id.containerBroadcastEnd);
        // A broadcast this short should report its duration as less than a minute.
        assertTrue("the end screen shows the stats", LiveScreen.await(() -> LiveScreen.shows(stats, live.getString(
                R.string.sns_stream_duration, live.getString(R.string.sns_duration_less_than_minute)))));
        View viewers = live.findViewById(R.id.sns_views_container);
        assertTrue("one viewer", LiveScreen.await(() -> viewers.isShown() && LiveScreen.shows(viewers, "1")));
        assertTrue("the number says what it counts", LiveScreen.shows(viewers, live.getString(R.string.sns_broadcast_end_viewers)));
        assertTrue("the diamonds", LiveScreen.shows(live.findViewById(R.id.sns_diamond_container), "100"));
        // Read back as Cleo, the broadcast on the server must turn inactive once it has ended.
        assertTrue(LiveScreen.await(() -> !cleo.broadcast(broadcast).get("isActive").getAsBoolean()));
        // Comparing the list's text with "[]" puts any collected errors into the failure message.
        assertEquals("[]", crashes.toString());
    }

    /** The first entry of the one archive in the app's cache's unlockables folder, once it reads. */
    private static String downloadedBundle() {
        // listFiles gives null when the folder does not exist; with zero files or more than one,
        // null is returned so the caller polls again.
        File[] files = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unlockables").listFiles();
        if (files == null || files.length != 1) return null;
        // A read that fails, such as on an archive still being written, gives null and the caller
        // polls again.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(files[0]))) {
            ZipEntry entry = zip.getNextEntry();
            return entry == null ? null : entry.getName();
        } catch (IOException e) {
            return null;
        }
    }
}
