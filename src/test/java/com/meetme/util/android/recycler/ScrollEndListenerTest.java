/*
 * Checks RecyclerViewUtils.ScrollEndListener against a real RecyclerView laid out by Robolectric,
 * with 100 px rows in a 300 by 400 px list, so four rows fit at once. The Paging fake reports
 * whether more items exist and counts loadMore calls. The test calls onScrolled by hand after each
 * layout, then checks that the count stays put or rises by one depending on the scroll position,
 * the more flag and whether every row fits.
 */
package com.meetme.util.android.recycler;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lists that page (viewers, fans, leaderboards) ask for more only at the end and only while more exist. */
@RunWith(RobolectricTestRunner.class)
public class ScrollEndListenerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsMoreAtTheEndWhileMoreItemsExistAndNotWhenAllItemsFit() {
        Paging paging = new Paging();
        RecyclerView list = list(12);
        RecyclerViewUtils.ScrollEndListener listener = new RecyclerViewUtils.ScrollEndListener(paging);

        // At the top of the 12-row list only rows 0 to 3 are on screen, so no load is asked for.
        listener.onScrolled(list, 0, 0);
        assertEquals(0, paging.loads);

        // Scrolling to position 11, the last row, and laying out again brings the end on screen,
        // so the next onScrolled asks for exactly one load.
        scrollTo(list, 11);
        listener.onScrolled(list, 0, 100);
        assertEquals(1, paging.loads);

        // Still at the end, but hasMoreItems now answers false, so the count stays at 1.
        paging.more = false;
        listener.onScrolled(list, 0, 100);
        assertEquals(1, paging.loads);

        // every item on screen: nothing to page
        paging.more = true;
        // Three rows fill 300 of the 400 px, so all of them are visible; even with more set back
        // to true no load is asked for.
        listener.onScrolled(list(3), 0, 0);
        assertEquals(1, paging.loads);
    }

    /**
     * Builds a list of count blank rows with a fixed 100 px height and lays it out at once, so the
     * visible positions are known before onScrolled runs.
     */
    private RecyclerView list(int count) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(context);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        layout(list);
        return list;
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
    }

    /**
     * Exact measure specs followed by layout make the layout manager place its children
     * synchronously, with no window attached.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 400);
    }

    /**
     * more starts true; loads counts every loadMore call.
     */
    private static class Paging implements RecyclerViewUtils.ScrollEndListener.PagingCallback {
        boolean more = true;
        int loads;

        @Override
        public boolean hasMoreItems() {
            return more;
        }

        @Override
        public void loadMore() {
            loads++;
        }
    }
}
