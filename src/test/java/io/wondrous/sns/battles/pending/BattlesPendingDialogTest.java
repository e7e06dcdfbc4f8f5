package io.wondrous.sns.battles.pending;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The pending battle sheet closes by itself after its wait, or a second after a rejection, also
 * when the user has sent the app to the background in the meantime.
 */
@RunWith(RobolectricTestRunner.class)
public class BattlesPendingDialogTest {

    @Test
    public void delayedDismissesWhileTheAppIsInTheBackground() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        controller.setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        BattlesPendingDialog.newInstance(true, true).showNow(fragments, "waiting");
        BattlesPendingDialog rejected = BattlesPendingDialog.newInstance(false, false);
        rejected.showNow(fragments, "rejected");
        rejected.showRejectedThenDismiss();

        controller.pause().saveInstanceState(new Bundle()).stop();
        // past the two-second wait, counted from when the sheet's view is attached
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNull(fragments.findFragmentByTag("waiting"));
        assertNull(fragments.findFragmentByTag("rejected"));
    }
}
