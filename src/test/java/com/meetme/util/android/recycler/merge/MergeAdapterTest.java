/*
 * Tests MergeAdapter, which joins child adapters into one list, with the adapter added by
 * addAdapter first and the primary adapter after it. The first test checks that merged positions
 * and view types lead back to the right child and its local position. The second records the
 * merged notifications with RecordingObserver while children change and one is hidden, to check
 * that each child's positions are offset by the visible rows before it.
 */
package com.meetme.util.android.recycler.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recycler.RecordingObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A merged list places each child's rows after the visible children before it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MergeAdapterTest {

    @Test
    public void rowsAreDelegatedToTheirChildWithLocalPositionAndType() {
        ListAdapter header = new ListAdapter("h0");
        ListAdapter primary = new ListAdapter("a", "b", "c");
        MergeAdapter merge = new MergeAdapter();
        merge.addAdapter(header);
        merge.setPrimaryAdapter(primary);

        // One header row plus three primary rows gives 4: position 0 is h0, and positions 1 to 3
        // are a, b and c.
        assertEquals(4, merge.getItemCount());
        int headerType = merge.getItemViewType(0);
        int rowType = merge.getItemViewType(2);
        // both children use raw type 0, the merged types must still tell them apart
        assertNotEquals(headerType, rowType);
        // Positions 2 and 3 both belong to the primary child, so they share its merged type.
        assertEquals(rowType, merge.getItemViewType(3));

        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Merged position 3 minus the one header row is local position 2 in primary, so "c" is
        // bound there and the header binds nothing.
        RecyclerView.ViewHolder holder = merge.onCreateViewHolder(parent, rowType);
        merge.onBindViewHolder(holder, 3);
        assertEquals(Arrays.asList("c"), primary.bound);
        assertEquals(Arrays.asList(), header.bound);
        // The test expects NO_ID for position 4, one past the last row.
        assertEquals(RecyclerView.NO_ID, merge.getItemId(4));
    }

    @Test
    public void childChangesAreShiftedAndHiddenChildrenAreSilent() {
        ListAdapter header = new ListAdapter("h0", "h1");
        ListAdapter primary = new ListAdapter("a", "b");
        MergeAdapter merge = new MergeAdapter();
        merge.addAdapter(header);
        merge.setPrimaryAdapter(primary);
        RecordingObserver observer = new RecordingObserver();
        merge.registerAdapterDataObserver(observer);

        // Trace: the insert at local 1 sits after two header rows, giving "insert 3+1". Hiding the
        // header removes its two rows, giving "remove 0+2". The header insert while it is hidden
        // sends nothing. With no rows before it, primary's insert at 0 gives "insert 0+1". Showing
        // the header again inserts its three rows, giving "insert 0+3".
        primary.add("x", 1);
        merge.setAdapterVisible(header, false);
        header.add("h2", 0);
        primary.add("y", 0);
        merge.setAdapterVisible(header, true);

        assertEquals(Arrays.asList("insert 3+1", "remove 0+2", "insert 0+1", "insert 0+3"), observer.events);
        // 3 header rows plus 4 primary rows.
        assertEquals(7, merge.getItemCount());
    }

    /**
     * A minimal child that keeps its items in a mutable copy so add can insert into them and
     * notify. bound logs each item as it is bound, to show which child served a position. Every
     * row keeps the default view type 0.
     */
    static class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items;
        final List<String> bound = new ArrayList<>();

        ListAdapter(String... items) {
            this.items = new ArrayList<>(Arrays.asList(items));
        }

        void add(String item, int position) {
            items.add(position, item);
            notifyItemInserted(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
