/*
 * Plays the streamer's next date game on a Robolectric live screen, with next date turned on by a
 * shadow of AppModule. The first test goes live, lets a viewer join through the back end, starts
 * the game from the info dialog and checks the dates history. It then ends the game through back
 * while the stream stays up. The second test rebuilds the filter sheet from saved fragment state
 * and saves a filter from it. Both read the game state from the next date button's drawable level
 * and find dialogs through the shown helper.
 */
package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.norvevik.vidoo.sns.live.LiveActivity;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.di.AppModule;
import io.wondrous.sns.nextdate.dateshistory.DatesActivity;
import io.wondrous.sns.nextdate.streamer.StreamerEndNextDateDialog;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterDialogFragment;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateInfoDialog;
import io.wondrous.sns.ui.drawables.NextDateBroadcastState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Next date from the streamer's live screen, on a host that turns the feature on: the first tap
 * explains the game, "play" starts it on the back end with the viewers as dates (the dates history
 * lists them), and back offers to end it while the stream goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NextDateJobTest.NextDateHost.class)
public class NextDateJobTest extends LiveScreenJob {

    /** A host that hands the library its features with next date on. */
    @Implements(AppModule.class)
    public static class NextDateHost {
        /**
         * Replaces AppModule.provideSnsFeatures for every test in this class. It ignores the
         * features passed in and returns a set holding only NEXTDATE.
         */
        @Implementation
        protected static SnsFeatures provideSnsFeatures(SnsFeatures features) {
            return SnsFeatures.create(SnsFeature.NEXTDATE);
        }
    }

    @Test
    public void theStreamerStartsAGameWithTheViewersAndEndsIt() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("dating streamer", null));
        BroadcastFragment page = LiveScreen.goLive();
        LiveActivity live = (LiveActivity) page.requireActivity();
        // Cleo views the broadcast through the back end, so she is the viewer who later shows up
        // as a date.
        new LiveScreen.User("Cleo").function("sns-video:viewBroadcast", "{\"broadcastId\":\"" + page.getVideo().getObjectId() + "\"}");
        ImageButton button = live.findViewById(R.id.nextDateBtn);
        assertTrue("next date is offered", LiveScreen.await(button::isShown));

        button.performClick();
        DialogFragment info = shown(live, StreamerNextDateInfoDialog.class);
        info.requireView().findViewById(R.id.sns_next_date_info_dialog_play_btn).performClick();
        // The button's drawable level holds the game state as a NextDateBroadcastState ordinal;
        // NEXT_DATE_SETTINGS means a game is running.
        assertTrue("the game runs", LiveScreen.await(() ->
                button.getDrawable().getLevel() == NextDateBroadcastState.NEXT_DATE_SETTINGS.ordinal()));
        // The dates history is a separate activity built on its own; it loads from the back end,
        // so the check below waits for Cleo's name.
        DatesActivity dates = Robolectric.buildActivity(DatesActivity.class).setup().get();
        assertTrue("the viewer is a date", LiveScreen.await(() -> LiveScreen.shows(dates.findViewById(android.R.id.content), "Cleo")));

        // Back while a game runs offers to end the game rather than leaving the screen.
        live.onBackPressed();
        DialogFragment end = shown(live, StreamerEndNextDateDialog.class);
        end.requireView().findViewById(R.id.sns_next_date_end_dialog_end_game_btn).performClick();
        // Idling runs the dismissal and the state change queued by the click, so the checks that
        // follow can be made at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NextDateBroadcastState.NEXT_DATE_INACTIVE.ordinal(), button.getDrawable().getLevel());
        // Once dismissed, no fragment carries the dialog's tag, so shown returns null.
        assertNull(shown(live, StreamerEndNextDateDialog.class));
        assertTrue("the stream goes on", page.hasSurfaceView() && !live.isFinishing());
    }

    @Test
    public void theFilterSheetRecreatedAfterARotationSavesTheFilter() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("dating streamer", null));
        LiveActivity live = (LiveActivity) LiveScreen.goLive().requireActivity();
        ImageButton button = live.findViewById(R.id.nextDateBtn);
        assertTrue("next date is offered", LiveScreen.await(button::isShown));
        button.performClick();
        shown(live, StreamerNextDateInfoDialog.class).requireView().findViewById(R.id.sns_next_date_info_dialog_play_btn).performClick();
        assertTrue("the game runs", LiveScreen.await(() ->
                button.getDrawable().getLevel() == NextDateBroadcastState.NEXT_DATE_SETTINGS.ordinal()));

        // A second tap while the game runs opens the filter sheet instead of the info dialog.
        button.performClick();
        DialogFragment sheet = shown(live, StreamerNextDateFilterDialogFragment.class);
        // the sheet as the system brings it back from its saved state after a rotation
        FragmentManager fragments = live.getSupportFragmentManager();
        // The sheet must still be added when its state is saved, so saving comes before dismiss.
        Fragment.SavedState state = fragments.saveFragmentInstanceState(sheet);
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment restored = StreamerNextDateFilterDialogFragment.newInstance();
        restored.setInitialSavedState(state);
        // The restored sheet uses the same tag as the shown helper's lookup, which is the class's
        // simple name.
        restored.show(fragments, "StreamerNextDateFilterDialogFragment");
        // Idling runs the show transaction, so the sheet's view exists before requireView.
        shadowOf(Looper.getMainLooper()).idle();

        restored.requireView().findViewById(R.id.sns_next_date_filter_people_near_me).performClick();
        restored.requireView().findViewById(R.id.sns_next_date_filter_save).performClick();
        assertTrue("the filter is saved and the sheet closes", LiveScreen.await(() -> !restored.isAdded()));
    }

    /**
     * Idles the main looper so pending fragment transactions are committed, then finds the dialog
     * by its class's simple name as a tag. It returns null when no such dialog is added.
     */
    private static DialogFragment shown(LiveActivity live, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) live.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }
}
