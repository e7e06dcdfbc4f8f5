/*
 * Holds the per-diff state for comparing two cursors and turns change regions into range
 * notifications on the adapter. diffCursors first resolves the optional compareColumns names to
 * indices against the new cursor. It then records each cursor's _id column index and both row
 * counts. Subclasses extend diffCursors to walk the rows and call dispatchChange once per region.
 * The counts and id indices are overwritten on every diff.
 */
package com.meetme.util.android.recycler.cursor;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorChangeNotifier {

    protected static enum ChangeType {
        INSERT, REMOVE, CHANGE, UNKNOWN
    }

    protected final RecyclerView.Adapter adapter;

    protected int oldCount;
    protected int newCount;
    /**
     * The larger of the two row counts, which is how many positions a diff walks; for example, old
     * 5 and new 8 gives 8.
     */
    protected int maxCount;

    protected int oldIdColumn;
    protected int newIdColumn;

    /**
     * When null, rows are compared by id alone.
     */
    protected String compareColumns[] = null;
    /**
     * Cached after the first resolution, so compareColumns cannot change afterwards unless this is
     * reset to null.
     */
    protected int[] compareColumnIndices = null;

    public CursorChangeNotifier(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    protected void computeColumnIndices(Cursor newCursor) {
        // Indices come from the new cursor only and are reused for the old one; a name missing
        // from the new cursor maps to -1.
        if (compareColumns != null && compareColumnIndices == null) {
            compareColumnIndices = CursorChangeNotifier.getColumnIndices(newCursor, compareColumns);
        }
    }

    protected void diffCursors(Cursor oldCursor, Cursor newCursor) {
        computeColumnIndices(newCursor);
        setCursorState(oldCursor, newCursor);
    }

    protected void setCursorState(Cursor oldCursor, Cursor newCursor) {
        // Either cursor lacking an _id column makes getColumnIndexOrThrow throw
        // IllegalArgumentException.
        oldIdColumn = oldCursor.getColumnIndexOrThrow(BaseColumns._ID);
        newIdColumn = newCursor.getColumnIndexOrThrow(BaseColumns._ID);
        oldCount = oldCursor.getCount();
        newCount = newCursor.getCount();
        maxCount = Math.max(oldCount, newCount);
    }

    protected void dispatchChange(ChangeType change, int position, int count) {
        Log.d("Recycler-Normal", change.name() + " start: " + position + " count: " + count);
        // UNKNOWN has no case, so a region of that type is only logged.
        switch (change) {
            case INSERT:
                adapter.notifyItemRangeInserted(position, count);
                break;

            case REMOVE:
                adapter.notifyItemRangeRemoved(position, count);
                break;

            case CHANGE:
                adapter.notifyItemRangeChanged(position, count);
                break;
        }
    }

    /**
     * Mapping names to {@link Cursor#getColumnIndex(String)}
     */
    static int[] getColumnIndices(@NonNull Cursor cursor, @NonNull String... columns) {
        final int[] out = new int[columns.length];
        for (int i = 0, len = columns.length; i < len; ++i) {
            out[i] = cursor.getColumnIndex(columns[i]);
        }
        return out;
    }

}
