/*
 * Opens the main screen as the signed-in user and has a new fan gift that user. It then opens the
 * live tools sheet and taps levels before the sheet's loads answer. The level progress screen is
 * built from the intent that tap records, and its title, next level, progress bar, group tabs and
 * info menu are checked.
 */
package io.wondrous.sns.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.norvevik.vidoo.modules.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.wondrous.sns.R;
import io.wondrous.sns.feed2.FeedBackEnd;
import io.wondrous.sns.levels.info.LevelsInfoActivity;
import io.wondrous.sns.levels.progress.LevelProgressActivity;

/** My level progress, opened from the live tools as the app opens it, shows my level and my points on a bar; its info button opens the levels info. */
@RunWith(RobolectricTestRunner.class)
public class LevelProgressScreenTest extends FeedBackEnd {

    @After
    public void resetSchedulers() {
        // Clears any Rx plugin hooks left from the test.
        RxJavaPlugins.reset();
    }

    @Test
    public void showsMyLevelAndProgressAndOpensTheInfo() throws Exception {
        MainActivity main = FeedBackEnd.openMainScreen();
        // Looks up the signed-in user's id from the current Firebase user, so the fan's gift goes
        // to that user.
        String me = FeedBackEnd.userId(FeedBackEnd.sessionOf(FirebaseAuth.getInstance().getCurrentUser().getUid()));
        FeedBackEnd.gift(FeedBackEnd.signUp("Fan"), me);
        // levels tapped before the sheet's own loads answer: the progress screen fetches the catalog itself
        FeedBackEnd.holdBackgroundWork();
        main.findViewById(R.id.sns_fab_tools_container).performClick();
        FeedBackEnd.settle(() -> false, 1);
        liveToolsSheet(main).requireView().findViewById(R.id.sns_menu_levels_view).performClick();
        // The started activity is only recorded; it is built from this intent below.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Rx hooks are reset here, before the progress screen is built, so the screen's own loads
        // run.
        RxJavaPlugins.reset();

        LevelProgressActivity levels = Robolectric.buildActivity(LevelProgressActivity.class, opened).setup().get();
        TextView title = levels.findViewById(R.id.sns_level_title);
        // Waits up to 60 rounds for the title to be filled in.
        FeedBackEnd.settle(() -> title.getText().length() > 0, 60);

        assertEquals("Level 1", title.getText().toString());
        assertEquals("Level 2", ((TextView) levels.findViewById(R.id.sns_level_indicator_next)).getText().toString());
        // 50 of the 100 points from level 1 to level 2, on a bar
        ProgressBar progress = levels.findViewById(R.id.sns_level_progress_bar);
        assertFalse(progress.isIndeterminate());
        assertEquals(50, progress.getProgress());
        assertEquals(100, progress.getMax());
        // The levels catalog is shown as three group tabs.
        assertEquals(3, ((TabLayout) levels.findViewById(R.id.sns_level_groups)).getTabCount());

        shadowOf(levels).clickMenuItem(R.id.menu_info);
        assertEquals(LevelsInfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
