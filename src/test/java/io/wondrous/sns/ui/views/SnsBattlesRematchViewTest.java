/*
 * Builds an SnsBattlesRematchView directly in an AppCompat-themed context and counts accept
 * callbacks from an anonymous listener. After one click, status updates walk the view through its
 * states: REQUESTED shows the waiting message, DECLINED hides the view and raises a toast, and
 * RESET enables accept again and clears the sent flag.
 */
package io.wondrous.sns.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import io.wondrous.sns.R;
import io.wondrous.sns.data.model.battles.BattleRematchStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The battles rematch prompt: one accept per round, and a declined rematch closes the prompt. */
@RunWith(RobolectricTestRunner.class)
public class SnsBattlesRematchViewTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat);

    @Test
    public void acceptIsSentOnceAndDeclineHidesThePrompt() {
        SnsBattlesRematchView view = new SnsBattlesRematchView(context);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        int[] accepts = {0};
        view.setListener(new SnsBattlesRematchView.RematchListener() {
            @Override
            public void onRejectClicked() {
            }

            @Override
            public void onAcceptClicked() {
                accepts[0]++;
            }
        });
        View accept = view.findViewById(R.id.sns_rematch_accept);

        accept.performClick();
        assertEquals(1, accepts[0]);
        // A second tap cannot send another accept: the button is off until the next round.
        assertFalse(accept.isEnabled());
        // The click itself sets the sent flag, before any status arrives.
        assertTrue(view.getSentRequest());

        view.updateStatus(BattleRematchStatus.REQUESTED);
        assertEquals(context.getString(R.string.sns_battles_rematch_waiting),
                ((TextView) view.findViewById(R.id.sns_rematch_message)).getText().toString());

        view.updateStatus(BattleRematchStatus.DECLINED);
        assertEquals(View.GONE, view.getVisibility());
        // ShadowToast reads the latest toast Robolectric recorded, which here is the one raised by
        // DECLINED.
        assertEquals(context.getString(R.string.sns_battles_rematch_rejected), ShadowToast.getTextOfLatestToast());

        view.updateStatus(BattleRematchStatus.RESET);
        // RESET opens the next round: accept is enabled again and the sent flag clears.
        assertTrue(accept.isEnabled());
        assertFalse(view.getSentRequest());
    }
}
