package io.wondrous.sns.streamersearch;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The streamer search keeps the ids of previously opened results in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class PreviousSearchResultsHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PreviousSearchResultsHelper.Companion helper = PreviousSearchResultsHelper.Companion;

    @Test
    public void keepsIdsInOrderWithoutRepeats() {
        assertEquals(0, helper.getIds(context).size());
        helper.addResult(context, "a");
        helper.addResult(context, "b");
        helper.addResult(context, "a");
        assertEquals(Arrays.asList("a", "b"), helper.getIds(context));
    }

    @Test
    public void fullHistoryDropsItsOldestId() {
        for (int i = 0; i < 100; i++) {
            helper.addResult(context, "id" + i);
        }
        helper.addResult(context, "id5");
        helper.addResult(context, "new");
        List<String> ids = helper.getIds(context);
        assertEquals(100, ids.size());
        assertEquals("id1", ids.get(0));
        assertEquals("id5", ids.get(4));
        assertEquals("new", ids.get(99));
    }
}
