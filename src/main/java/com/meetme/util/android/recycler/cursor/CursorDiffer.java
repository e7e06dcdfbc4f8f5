package com.meetme.util.android.recycler.cursor;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Compute and dispatch diff changes between two {@link Cursor}s. Rows are matched by position:
 * a row whose id or compared columns differ is signaled as changed, extra rows of the old cursor
 * as removed and extra rows of the new cursor as inserted. Moved rows are not detected.
 */
public class CursorDiffer extends CursorChangeNotifier {

    public CursorDiffer(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected void diffCursors(Cursor oldCursor, Cursor newCursor) {
        // Rows are compared position by position, and ids are compared as strings.
        super.diffCursors(oldCursor, newCursor);
        ChangeType currentChange = ChangeType.UNKNOWN;
        int regionStart = 0;
        // Example: old has 3 rows and new has 5 with matching ids; rows 3 and 4 form an INSERT
        // region, dispatched after the loop as insert(3, 2).
        for (int i = 0; i < maxCount; ++i) {
            if (oldCursor.moveToPosition(i)) {
                final String oldId = oldCursor.getString(oldIdColumn);
                if (newCursor.moveToPosition(i)) {
                    final String newId = newCursor.getString(newIdColumn);
                    if (!TextUtils.equals(oldId, newId) || (compareColumns != null && !columnsEqual(oldCursor, newCursor, compareColumnIndices))) {
                        // id or compared columns have changed!
                        if (ChangeType.CHANGE != currentChange) {
                            if (ChangeType.UNKNOWN != currentChange) {
                                final int regionLength = i - regionStart;
                                dispatchChange(currentChange, regionStart, regionLength);
                            }
                            currentChange = ChangeType.CHANGE;
                            regionStart = i;
                        }
                        // keep going to end of region or changing the region type
                        continue;
                    } else if (ChangeType.UNKNOWN != currentChange) {
                        // A matching row ends the open region and leaves no region open.
                        dispatchChange(currentChange, regionStart, i - regionStart);
                        currentChange = ChangeType.UNKNOWN;
                    }
                } else {
                    // no more rows in the new cursor
                    // keep going to end of region or changing the region type
                    if (ChangeType.REMOVE != currentChange) {
                        if (ChangeType.UNKNOWN != currentChange) {
                            dispatchChange(currentChange, regionStart, i - regionStart);
                        }
                        currentChange = ChangeType.REMOVE;
                        regionStart = i;
                    }
                    continue;
                }
            } else {
                // new row detected
                // keep going to end of region or changing the region type
                if (ChangeType.INSERT != currentChange) {
                    if (ChangeType.UNKNOWN != currentChange) {
                        dispatchChange(currentChange, regionStart, i - regionStart);
                    }
                    currentChange = ChangeType.INSERT;
                    regionStart = i;
                }
            }
        }
        // snap the last region
        dispatchChange(currentChange, regionStart, maxCount - regionStart);
    }

    /**
     * A column index of -1 from a missing column would make getString fail.
     */
    static boolean columnsEqual(Cursor oldCursor, Cursor newCursor, int... columns) {
        for (int column : columns) {
            if (!TextUtils.equals(oldCursor.getString(column), newCursor.getString(column))) {
                return false;
            }
        }
        return true;
    }

}
