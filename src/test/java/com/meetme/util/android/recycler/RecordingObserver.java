/*
 * Turns each RecyclerView adapter notification it receives into a string and appends it to a
 * public list in arrival order, so a test can check a whole sequence with one list equality.
 * Ranges are written as start+count, and moves as from>to.
 */
package com.meetme.util.android.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Records an adapter's notifications as short strings such as "insert 3+2". */
public class RecordingObserver extends RecyclerView.AdapterDataObserver {
    public final List<String> events = new ArrayList<>();

    @Override
    public void onChanged() {
        events.add("all");
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        events.add("change " + positionStart + "+" + itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        // With a null payload the text matches the plain range change, so both overloads can
        // satisfy the same expected string.
        events.add("change " + positionStart + "+" + itemCount + (payload == null ? "" : " " + payload));
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        events.add("insert " + positionStart + "+" + itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        events.add("remove " + positionStart + "+" + itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // itemCount is left out, so a move of several items reads the same as a move of one.
        events.add("move " + fromPosition + ">" + toPosition);
    }
}
