/*
 * Checks how CursorRecyclerAdapter reports cursor swaps to a RecyclerView. Rows are compared by
 * position and _id: differing ids at shared positions come out as one change range, extra rows as
 * an insert at the tail, and missing rows as a removal. Each test starts from a fresh adapter over
 * ids 1, 2, 3 with RecordingObserver attached, and then reads the events it recorded.
 */
package com.meetme.util.android.recycler.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recycler.RecordingObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Swapping cursors tells the list exactly which rows were changed, inserted or removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CursorRecyclerAdapterTest {

    private RowAdapter adapter;
    private RecordingObserver observer;

    @Before
    public void setUp() {
        // The observer is registered after the first cursor is given, so it records only what each
        // test does.
        adapter = new RowAdapter(rows(1, 2, 3));
        observer = new RecordingObserver();
        adapter.registerAdapterDataObserver(observer);
    }

    @Test
    public void swapNotifiesChangedRowsThenTheInsertedTail() {
        // Id 3 moving from position 2 to position 3 is not reported as a move. Position 2 counts
        // as changed and position 3 as inserted.
        adapter.swapCursor(rows(1, 9, 8, 3, 4, 5));

        // positions 1 and 2 now hold other ids; positions 3 to 5 did not exist before
        assertEquals(Arrays.asList("change 1+2", "insert 3+3"), observer.events);
        assertEquals(6, adapter.getItemCount());
        // Item ids come from the _id column, so position 2 now reads 8.
        assertEquals(8, adapter.getItemId(2));
    }

    @Test
    public void swapToShorterCursorRemovesTheTail() {
        // Ids 1 and 2 still match their positions, so only position 2 is removed.
        adapter.swapCursor(rows(1, 2));

        assertEquals(Arrays.asList("remove 2+1"), observer.events);
    }

    @Test
    public void changeCursorClosesTheOldOneAndNullEmptiesTheList() {
        Cursor first = adapter.getCursor();
        // changeCursor closes the cursor it replaces. The new cursor holds the same ids at the
        // same positions.
        adapter.changeCursor(rows(1, 2, 3));
        assertTrue(first.isClosed());
        assertEquals("identical rows send nothing", Arrays.asList(), observer.events);

        // A null cursor sends one whole-set change rather than a removal range.
        adapter.swapCursor(null);
        assertEquals(Arrays.asList("all"), observer.events);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void invalidatedCursorRemovesItsRows() {
        // Closing the adapter's current cursor, with no swap, is enough for the adapter to drop
        // its three rows.
        adapter.getCursor().close();

        assertEquals(Arrays.asList("remove 0+3"), observer.events);
        assertEquals(0, adapter.getItemCount());
    }

    /**
     * Builds a cursor with only an _id column, one row per id, in the given order.
     */
    private static MatrixCursor rows(long... ids) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        for (long id : ids) {
            cursor.addRow(new Object[]{id});
        }
        return cursor;
    }

    /**
     * A minimal concrete adapter: binding does nothing and each holder wraps an empty View, since
     * only the notifications are checked.
     */
    static class RowAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {
        RowAdapter(Cursor cursor) {
            super(cursor);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
    }
}
