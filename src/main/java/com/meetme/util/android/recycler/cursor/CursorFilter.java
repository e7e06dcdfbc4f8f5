/*
 * Connects android.widget.Filter to a host that owns a cursor. performFiltering, which Filter runs
 * off the UI thread, asks the host for a cursor matching the constraint. publishResults then
 * installs that cursor on the host through changeCursor.
 */
package com.meetme.util.android.recycler.cursor;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter {

    interface CursorFilterHost {
        // These are public but package friendly API used only for Filtering
        Cursor getCursor();
        Cursor runFilterQuery(CharSequence constraint);
        CharSequence convertToString(Cursor cursor);
        void changeCursor(Cursor cursor);
    }

    CursorFilterHost host;

    CursorFilter(CursorFilterHost host) {
        this.host = host;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return host.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = host.runFilterQuery(constraint);

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = host.getCursor();

        // A null result, or the host's own current cursor, leaves the host untouched; with
        // CursorRecyclerAdapter and no query provider, runFilterQuery returns the current cursor,
        // so nothing changes.
        if (results.values != null && results.values != oldCursor) {
            host.changeCursor((Cursor) results.values);
        }
    }

}
