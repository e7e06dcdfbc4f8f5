/*
 * Opens the main screen, has three new fans each gift the signed-in user, then opens the live
 * tools sheet and waits for the streamer's data to load. It checks the level, the three top fans,
 * the diamond and fan counts, and the menu's titles in order. It then taps the monthly bonus, the
 * stream history and the levels, and checks the activity that each tap records.
 */
package io.wondrous.sns.livetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.wondrous.sns.R;
import io.wondrous.sns.bonus.StreamerBonusActivity;
import io.wondrous.sns.bonus.StreamerBonusScreenType;
import io.wondrous.sns.feed2.FeedBackEnd;
import io.wondrous.sns.levels.progress.LevelProgressActivity;
import io.wondrous.sns.streamhistory.StreamHistoryActivity;

/** The feed's live tools sheet shows the streamer's level, top fans and diamonds, lists the streamer's tools and opens the streamer bonus, the stream history and the levels. */
@RunWith(RobolectricTestRunner.class)
public class LiveToolsSheetTest extends FeedBackEnd {

    @Test
    public void toolsShowTheLevelAndTopFansAndOpenTheBonusTheStreamHistoryAndTheLevels() throws Exception {
        MainActivity main = FeedBackEnd.openMainScreen();
        // Looks up the signed-in user's id from the current Firebase user, so the gifts go to that
        // user.
        String me = FeedBackEnd.userId(FeedBackEnd.sessionOf(FirebaseAuth.getInstance().getCurrentUser().getUid()));
        for (String fan : new String[]{"Bo", "Cy", "Di"}) {
            FeedBackEnd.gift(FeedBackEnd.signUp(fan), me);
        }
        main.findViewById(R.id.sns_fab_tools_container).performClick();
        FeedBackEnd.settle(() -> false, 1);
        View sheet = liveToolsSheet(main).requireView();
        // Waits up to 40 rounds for the levels group to become visible, which marks that the
        // streamer's data has loaded.
        assertTrue("the streamer's data loads", FeedBackEnd.settle(() ->
                sheet.findViewById(R.id.sns_menu_levels_group).getVisibility() == View.VISIBLE, 40));
        assertEquals("Level 2", ((TextView) sheet.findViewById(R.id.sns_live_tools_level_name)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.sns_menu_top_fans_group).getVisibility());
        assertEquals(3, ((ViewGroup) sheet.findViewById(R.id.sns_menu_top_fans_view)).getChildCount());
        // The three gifts add up to 150 diamonds, and each fan fills one top-fan slot.
        assertEquals("150", ((TextView) sheet.findViewById(R.id.sns_menu_diamonds_count_label)
                .findViewById(R.id.sns_stat_count)).getText().toString());
        // the fans' count with its label beside it, no format left in the label
        View fans = sheet.findViewById(R.id.sns_menu_favorites_count_label);
        assertEquals("0", ((TextView) fans.findViewById(R.id.sns_stat_count)).getText().toString());
        assertFalse(((TextView) fans.findViewById(R.id.sns_stat_label)).getText().toString().contains("%"));

        RecyclerView menu = sheet.findViewById(R.id.sns_menu_items_list);
        List<String> titles = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out as children, in display order.
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(((TextView) menu.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        assertEquals(Arrays.asList("Monthly bonus", "Stream history", "Bouncers", "Blocked users", "Send feedback"), titles);

        menu.getChildAt(0).performClick();
        Intent bonus = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StreamerBonusActivity.class.getName(), bonus.getComponent().getClassName());
        // The extra holds the ordinal of PROGRESS; a missing extra reads as -1 and fails the
        // check.
        assertEquals(StreamerBonusScreenType.PROGRESS.ordinal(), bonus.getIntExtra("start_screen_type", -1));

        menu.getChildAt(1).performClick();
        assertEquals(StreamHistoryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The levels entry is a view on the sheet, separate from the menu list.
        sheet.findViewById(R.id.sns_menu_levels_view).performClick();
        Intent levels = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LevelProgressActivity.class.getName(), levels.getComponent().getClassName());
    }
}
