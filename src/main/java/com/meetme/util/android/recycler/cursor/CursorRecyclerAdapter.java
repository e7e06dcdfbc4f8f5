/*
 * Exposes a Cursor's rows to a RecyclerView: count and ids come from the current cursor, and
 * binding moves the cursor to the position before calling bindViewHolder. swapCursor moves the
 * data-set and content observers from the old cursor to the new one, then either diffs the two
 * through CursorDiffer or falls back to notifyDataSetChanged. cursorValid, set by swaps and by the
 * data-set observer, gates the count, the ids and binding. Filtering goes through CursorFilter,
 * which calls runFilterQuery and installs the result with changeCursor, closing the old cursor.
 */
package com.meetme.util.android.recycler.cursor;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.provider.BaseColumns;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This Adapter binds the rows of a {@link Cursor} to the contents of the {@link RecyclerView}
 * and supports filtering.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>
        implements Filterable, CursorFilter.CursorFilterHost {

    private Cursor cursor;
    /**
     * False with no cursor or after the data-set observer reports invalidation; while false,
     * getItemCount is 0 and getItemId returns 0.
     */
    private boolean cursorValid;
    private DataSetObserver dataObserver;
    /**
     * Null until onAttachedToRecyclerView runs.
     */
    protected RecyclerView recyclerView;
    /**
     * Index of the row id column in the current cursor, or -1 without a cursor.
     */
    protected int rowIdColumn;
    private CursorRecyclerAdapter<VH>.ContentChangeObserver changeObserver;
    private FilterQueryProvider filterQueryProvider;
    private CursorFilter cursorFilter;

    /**
     * Called when the cursor's content observer reports a change. Does nothing by default.
     */
    protected void onContentChanged() {
    }

    private class DataChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // A data-set change restores validity and rebinds every item.
            cursorValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            // While invalid, getItemCount returns 0, so the count is read first; onBindViewHolder
            // throws if called.
            int count = getItemCount();
            cursorValid = false;
            notifyItemRangeRemoved(0, count);
        }
    }

    /**
     * Created in setupCursor for this adapter; swapCursor uses it only when both cursors are open.
     */
    private CursorChangeNotifier differ;

    private class ContentChangeObserver extends ContentObserver {
        public ContentChangeObserver() {
            // new Handler() binds to the constructing thread's Looper, so onChange runs there, and
            // constructing the adapter on a thread without a Looper throws.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Changes caused by this observer's own notifications also reach onContentChanged.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    public CursorRecyclerAdapter() {
        this((Cursor) null);
    }

    public CursorRecyclerAdapter(Cursor cursor) {
        setupCursor(cursor);
    }

    void setupCursor(Cursor cursor) {
        boolean present = cursor != null;
        this.cursor = cursor;
        cursorValid = present;
        // Throws if a non-null cursor lacks an _id column; -1 marks the no-cursor state.
        rowIdColumn = present ? cursor.getColumnIndexOrThrow(BaseColumns._ID) : -1;

        changeObserver = new ContentChangeObserver();
        dataObserver = new DataChangeObserver();

        // With no cursor, the observers are created but not registered; swapCursor registers them
        // when a cursor arrives.
        if (present) {
            if (changeObserver != null) {
                cursor.registerContentObserver(changeObserver);
            }
            if (dataObserver != null) {
                cursor.registerDataSetObserver(dataObserver);
            }
        }

        differ = new CursorDiffer(this);
    }

    @Override
    public long getItemId(int position) {
        if (cursorValid && cursor != null) {
            // An out-of-range position makes moveToPosition fail, and the id falls through to 0.
            if (cursor.moveToPosition(position)) {
                return cursor.getLong(rowIdColumn);
            }
        }
        return 0;
    }

    public abstract void bindViewHolder(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        bindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        if (cursorValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Get the cursor used by this adapter.
     */
    @Override
    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Swap in a new Cursor and close the old one.
     */
    @Override
    public void changeCursor(Cursor cursor) {
        // swapCursor returns null when the same cursor is passed again, so the current cursor is
        // never closed here.
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    private void notifyCursorChanged(Cursor oldCursor, Cursor newCursor) {
        // Diffing needs two open cursors; otherwise just notify the
        // adapter and exit out early.
        if (oldCursor == null || newCursor == null || oldCursor.isClosed() || newCursor.isClosed()) {
            notifyDataSetChanged();
            return;
        }

        // Rows are matched by position; for example, old 3 rows and new 5 rows with the first 3
        // equal gives one INSERT at 3 with a count of 2.
        differ.diffCursors(oldCursor, newCursor);
    }

    /**
     * Swap in a new Cursor, returning the old Cursor. Unlike changeCursor(Cursor), the returned old
     * Cursor is not closed.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Re-passing the current cursor changes nothing, notifies nothing, and returns null.
        if (newCursor == cursor) {
            return null;
        }
        final Cursor oldCursor = cursor;

        if (oldCursor != null) {
            if (changeObserver != null) {
                oldCursor.unregisterContentObserver(changeObserver);
            }
            if (dataObserver != null) {
                oldCursor.unregisterDataSetObserver(dataObserver);
            }
        }

        // Assigned before notifying, so any rebinding the notification triggers reads the new
        // cursor.
        cursor = newCursor;
        if (newCursor != null) {
            if (changeObserver != null) {
                newCursor.registerContentObserver(changeObserver);
            }
            if (dataObserver != null) {
                newCursor.registerDataSetObserver(dataObserver);
            }
            rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            cursorValid = true;

            // The diff reads the old cursor's rows, so it must still be open here; changeCursor
            // closes it only after swapCursor returns.
            notifyCursorChanged(oldCursor, newCursor);
        } else {
            rowIdColumn = -1;
            cursorValid = false;
            notifyDataSetChanged();
        }

        return oldCursor;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Returns the cursor object's own toString, not a column value, and an empty string for
        // null.
        return cursor == null ? "" : cursor.toString();
    }

    @Override
    public Cursor runFilterQuery(CharSequence constraint) {
        // With no query provider, the current cursor comes back, and CursorFilter then leaves it
        // in place.
        if (filterQueryProvider != null) {
            return filterQueryProvider.runQuery(constraint);
        } else {
            return cursor;
        }
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (cursorFilter == null) {
            cursorFilter = new CursorFilter(this);
        }
        return cursorFilter;
    }
}
