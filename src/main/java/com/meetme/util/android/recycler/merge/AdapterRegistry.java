package com.meetme.util.android.recycler.merge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates details of tracking/organizing the adapters merged into a {@link MergeAdapter}.
 */
public class AdapterRegistry {
    /**
     * Entries keep insertion order, which is the order items appear in the merged list.
     */
    private final ArrayList<AdapterEntry> entries = new ArrayList<>();
    private final MergeAdapter owner;

    /**
     * Construct an instance
     * @param owner Should only be called with the MergeAdapter that is this object's owner.
     *              Callers should pass "this" in most cases.
     */
    public AdapterRegistry(MergeAdapter owner) {
        this.owner = owner;
    }

    /**
     * Add an adapter to the underlying data
     * @param adapter The adapter to add, initially visible
     */
    public void addAdapter(RecyclerView.Adapter adapter) {
        // Duplicate adapters are not rejected; visibility calls find only the first matching
        // entry.
        entries.add(new AdapterEntry(adapter, true));
    }

    /**
     * @return List of all adapters, hidden or not
     */
    public List<RecyclerView.Adapter> getAllAdapters() {
        ArrayList<RecyclerView.Adapter> adapters = new ArrayList<>(entries.size());
        for (AdapterEntry entry : entries) {
            adapters.add(entry.adapter);
        }
        return adapters;
    }

    /**
     * Change visibility of an adapter that has been added to this registry
     * @param adapter The adapter to hide or show
     * @param visible Whether or not the adapter should be visible
     */
    public void setAdapterVisible(RecyclerView.Adapter adapter, boolean visible) {
        for (AdapterEntry entry : entries) {
            // Matched by identity, not equals; an unknown adapter is ignored.
            if (entry.adapter == adapter) {
                setEntryVisible(entry, visible);
                break;
            }
        }
    }

    /**
     * Change visibility of an adapter that was created for a specific view.
     * @param view The view whose adapter is hidden or shown
     * @param visible Whether or not the view should be visible
     */
    public void setViewVisible(View view, boolean visible) {
        for (AdapterEntry entry : entries) {
            // Only the first ViewItemAdapter holding this view is changed.
            if (ViewItemAdapter.isAdapterFor(entry.adapter, view)) {
                setEntryVisible(entry, visible);
                break;
            }
        }
    }

    private void setEntryVisible(AdapterEntry entry, boolean visible) {
        if (entry.visible == visible) {
            // nothing to do
            return;
        }

        // find the insertion point
        int itemCount = entry.adapter.getItemCount();
        // An empty adapter adds or removes no items, so no notify is sent.
        if (itemCount == 0) {
            entry.visible = visible;
        } else if (entry.visible) {
            // remove items
            int index = owner.getAdapterOffset(entry.adapter);
            entry.visible = visible;
            owner.notifyItemRangeRemoved(index, itemCount);
        } else {
            // insert items
            entry.visible = visible;
            int index = owner.getAdapterOffset(entry.adapter);
            owner.notifyItemRangeInserted(index, itemCount);
        }
    }

    /**
     * This is what {@link MergeAdapter#getAdapters()} should return
     *
     * @return Only the adapters that are set to visible.
     */
    public List<RecyclerView.Adapter> getVisibleAdapters() {
        // Sized for every entry, since at most all of them are visible.
        ArrayList<RecyclerView.Adapter> adapters = new ArrayList<>(entries.size());
        for (AdapterEntry entry : entries) {
            if (entry.visible) {
                adapters.add(entry.adapter);
            }
        }
        return adapters;
    }

    private static class AdapterEntry {
        RecyclerView.Adapter adapter;
        boolean visible;

        public AdapterEntry(RecyclerView.Adapter adapter, boolean visible) {
            this.adapter = adapter;
            this.visible = visible;
        }
    }
}
