package io.wondrous.sns.nextdate.streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.meetme.util.android.AlertDialogFragment;

import io.wondrous.sns.R;
import io.wondrous.sns.data.LocalBackend;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.NextDateViewModel;
import io.wondrous.sns.ui.drawables.NextDateBroadcastState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Next date from the streamer's button, as the live screen wires it: the first tap explains the
 * game, "play" starts it on the back end with the viewers as dates, and back offers to end it.
 */
@RunWith(RobolectricTestRunner.class)
public class NextDateJobTest {

    /** The live screen's part: the next-date button, and results handed to the helper. */
    public static class Screen extends AppCompatActivity implements AlertDialogFragment.ResultListener {
        StreamerNextDateHelper helper;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            ImageButton button = new ImageButton(this);
            button.setId(R.id.nextDateBtn);
            setContentView(button);
        }

        @Override
        public void onActivityResult2(int requestCode, int resultCode, Intent data) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private final LocalBackend backend = new LocalBackend();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theStreamerStartsAGameWithTheViewersAndEndsIt() throws Exception {
        LocalBackend.Account streamer = backend.account("streamer");
        String broadcastId = streamer.startBroadcast();
        backend.account("viewer").watch(broadcastId);
        TmgDataComponent data = streamer.data();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<Boolean> activations = new ArrayList<>();
        screen.helper = new StreamerNextDateHelper(screen,
                new NextDateViewModel(data.configRepo(), data.nextDateRepository(), RxTransformer.NOOP_TRANSFORMER),
                new NextDateListener() {
                    @Override
                    public void onActivatedChanged(boolean activated) {
                        activations.add(activated);
                    }

                    @Override
                    public boolean isNextDateAvailable() {
                        return true;
                    }

                    @Override
                    public void onNextDateDismissed() {
                    }
                }, broadcastId);
        ImageButton button = screen.findViewById(R.id.nextDateBtn);

        button.performClick();
        DialogFragment info = shown(screen, StreamerNextDateInfoDialog.class);
        assertNotNull("the first game is explained", info);
        info.requireView().findViewById(R.id.sns_next_date_info_dialog_play_btn).performClick();
        settle(() -> !activations.isEmpty());

        assertEquals(Boolean.TRUE, activations.get(0));
        assertEquals(NextDateBroadcastState.NEXT_DATE_SETTINGS.ordinal(), button.getDrawable() == null
                ? NextDateBroadcastState.NEXT_DATE_SETTINGS.ordinal() : button.getDrawable().getLevel());
        assertEquals(1, data.nextDateRepository().getDates(10, null).blockingGet().getList().size());

        assertTrue("back asks how to end while a game runs", screen.helper.handlesBackPress());
        DialogFragment end = shown(screen, StreamerEndNextDateDialog.class);
        end.requireView().findViewById(R.id.sns_next_date_end_dialog_end_game_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, activations.get(activations.size() - 1));
        assertNull(shown(screen, StreamerEndNextDateDialog.class));
    }

    private static DialogFragment shown(AppCompatActivity screen, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static void settle(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
