/*
 * Opens LevelsInfoActivity with its own createIntent and checks the rows of the root layout. It
 * also takes the activity through pause, stop and destroy, and checks that the fragment container
 * keeps one child after a recreate.
 */
package io.wondrous.sns.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import io.wondrous.sns.R;
import io.wondrous.sns.levels.info.LevelsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The levels info screen, opened with the intent the navigator uses, explains each way to level up.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsInfoActivityTest {

    @Test
    public void showsOneRowPerWayToLevelUp() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<LevelsInfoActivity> controller =
                Robolectric.buildActivity(LevelsInfoActivity.class, LevelsInfoActivity.createIntent(context)).setup();
        LevelsInfoActivity activity = controller.get();

        ViewGroup root = activity.findViewById(R.id.levels_info_root_layout);
        assertNotNull(root);
        // The background image comes first, then the four rows in order.
        assertEquals(5, root.getChildCount());
        assertEquals(context.getString(R.string.sns_levels_info_row_earn_diamonds), ((TextView) root.getChildAt(1)).getText().toString());
        assertEquals(context.getString(R.string.sns_levels_info_row_viewing_minutes), ((TextView) root.getChildAt(2)).getText().toString());
        assertEquals(context.getString(R.string.sns_levels_info_row_battles), ((TextView) root.getChildAt(3)).getText().toString());
        assertEquals(context.getString(R.string.sns_levels_info_row_more), ((TextView) root.getChildAt(4)).getText().toString());
        // Index 0 of the relative compound drawables is the start drawable, so the first row has
        // an icon before its text.
        assertNotNull(((TextView) root.getChildAt(1)).getCompoundDrawablesRelative()[0]);

        // Leaving the screen removes the layout listener from a view that still exists.
        controller.pause().stop().destroy();
    }

    @Test
    public void keepsOneInfoScreenWhenRecreated() {
        ActivityController<LevelsInfoActivity> controller = Robolectric.buildActivity(LevelsInfoActivity.class,
                LevelsInfoActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        controller.recreate();

        // After recreate, the container must hold a single child; a second child would mean the
        // content was added again.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.levels_info_fragment_container)).getChildCount());
    }
}
