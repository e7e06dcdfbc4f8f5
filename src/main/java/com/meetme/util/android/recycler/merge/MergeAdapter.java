package com.meetme.util.android.recycler.merge;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recycler.bind.ViewBindListener;
import com.meetme.util.android.recycler.span.SpanSizeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MergeAdapter is a coordinating adapter that merges the results of all of it's sub adapters
 * in a predictable manner.
 *
 * <p>An adapter of adapters, delegates view bindings
 *
 */
@SuppressWarnings({
        "PMD.CyclomaticComplexity",
        "PMD.LinguisticNaming"
})
public class MergeAdapter extends RecyclerView.Adapter implements SpanSizeProvider {
    // Maps each child adapter's own view type to a merged view type, so two children using the
    // same raw type get different merged types.
    private Map<RecyclerView.Adapter, Map<Integer, Integer>> viewTypeMaps = new HashMap<>();
    // Reverse of viewTypeMaps: merged view type to the owning adapter and its raw type, used when
    // creating holders.
    private Map<Integer, Pair<RecyclerView.Adapter, Integer>> viewTypeOwners = new HashMap<>();
    // Keyed by holder hashCode, so the owning adapter can be found for recycle and attach
    // callbacks; a holder not created here has no entry.
    private Map<Integer, RecyclerView.Adapter> holderOwners = new HashMap<>();
    // Merged view types are handed out from zero upward in the order they are first asked for, and
    // are never reused.
    private int nextViewType = 0;
    private RecyclerView.Adapter primaryAdapter;
    private RecyclerView recyclerView = null;

    private final ArrayList<ViewBindListener> bindListeners = new ArrayList<>();
    private AdapterRegistry adapterList = new AdapterRegistry(this);

    private RecyclerView.Adapter getAdapterForViewType(int viewType) {
        // Only types already returned by getItemViewType have an owner; any other type has no
        // entry here.
        return viewTypeOwners.get(viewType).first;
    }

    private void observeAdapter(RecyclerView.Adapter adapter) {
        // A new observer is registered on every call, so adding the same adapter twice forwards
        // each change twice.
        adapter.registerAdapterDataObserver(new ChildDataObserver(this, adapter));
        if (recyclerView != null) {
            // An adapter added after attachment still gets the attach callback, so ViewItemAdapter
            // can read orientation and span count.
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    /**
     * Allow a view to take it's place in the merged scrolling space.
     *
     * @param view The view to add
     * @param viewType The view type reported for the view
     */
    public void addView(View view, int viewType) {
        addAdapter(new ViewItemAdapter(view, viewType));
    }

    /**
     * Set the primary adapter that represents the bulk of items in the list. The adapter is
     * also appended to the merged adapters.
     *
     * @param primaryAdapter The primary adapter
     */
    public void setPrimaryAdapter(RecyclerView.Adapter primaryAdapter) {
        // Appended at the end, so the primary adapter's items come after everything added before
        // it.
        addAdapter(primaryAdapter);
        this.primaryAdapter = primaryAdapter;
    }

    @Override
    public int getItemCount() {
        int cnt = 0;
        for (RecyclerView.Adapter adapter : getAdapters()) {
            cnt += adapter.getItemCount();
        }
        return cnt;
    }

    @Override
    public long getItemId(int position) {
        // Walks visible adapters in order; cnt is the merged start of the current adapter.
        // Example: counts 1, 5 and position 3 gives adapter two, local position 2.
        int cnt = 0, newCnt = 0;
        for (RecyclerView.Adapter adapter : getAdapters()) {
            newCnt = cnt + adapter.getItemCount();
            if (newCnt > position) {
                return adapter.getItemId(position - cnt);
            }
            cnt = newCnt;
        }
        // Reached for a position past the end of all visible adapters.
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        Pair<RecyclerView.Adapter, Integer> entry = getAdapterAndType(position);
        if (entry != null) {
            RecyclerView.Adapter adapter = entry.first;
            Integer rawViewType = entry.second;
            // if the adapter is already mapped, return it's viewType
            Map<Integer, Integer> typeMap = viewTypeMaps.get(adapter);
            if (typeMap != null) {
                // Merged types are assigned per adapter and raw type, so the same pair always
                // returns the same merged type.
                Integer mynType = typeMap.get(rawViewType);
                if (mynType != null) {
                    return mynType;
                }
            } else { // no type map, create one
                typeMap = new HashMap<>();
                viewTypeMaps.put(adapter, typeMap);
            }
            // unique type id for this adapter
            Integer unique = nextViewType++;
            typeMap.put(rawViewType, unique);
            // bookkeeping
            viewTypeOwners.put(unique, new Pair<>(adapter, rawViewType));
            return unique;
        }
        // Only for a position past the end of all visible adapters.
        return RecyclerView.INVALID_TYPE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // keep track of recyclerView for ViewItemAdapter which needs orientation info
        for (RecyclerView.Adapter adapter : getActiveAdapters()) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindToAdapter(holder, position, null);
        notifyBindListeners(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.Adapter adapter = getAdapterForViewType(viewType);
        // The child receives its own raw view type, not the merged one.
        final RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, getLocalViewType(viewType));
        holderOwners.put(holder.hashCode(), adapter);
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Hidden adapters are notified as well, as they were attached regardless of visibility.
        for (RecyclerView.Adapter adapter : getActiveAdapters()) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
        // Cleared after the children are notified, so adapters added later do not get an attach
        // callback.
        this.recyclerView = null;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Assumes the holder came from onCreateViewHolder here; any other holder has no owner
        // entry.
        return holderOwners.get(holder.hashCode()).onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        holderOwners.get(holder.hashCode()).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        holderOwners.get(holder.hashCode()).onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        holderOwners.get(holder.hashCode()).onViewRecycled(holder);
    }

    /**
     * Provides the list of visible adapters currently in use. Individual adapters can be hidden
     * with {@link #setAdapterVisible(RecyclerView.Adapter, boolean)}.
     *
     * @return The visible adapters attached to this.
     */
    public List<RecyclerView.Adapter> getAdapters() {
        return adapterList.getVisibleAdapters();
    }

    /**
     * Append a new adapter into our merged adapter.
     * @param adapter The adapter to append
     */
    public void addAdapter(RecyclerView.Adapter adapter) {
        adapterList.addAdapter(adapter);
        observeAdapter(adapter);
    }

    /**
     * Determines the adapter offset
     * @param adapter The adapter to look up
     * @return The merged position of the adapter's first item, or -1 if it is not visible
     */
    protected int getAdapterOffset(RecyclerView.Adapter adapter) {
        // Hidden adapters are skipped, so offsets cover only visible items; an adapter that is
        // hidden gives -1.
        int cnt = 0;
        for (RecyclerView.Adapter append : getAdapters()) {
            if (append == adapter) {
                return cnt;
            }
            cnt += append.getItemCount();
        }
        return -1;
    }

    /**
     * Retrieve the primary adapter
     */
    public RecyclerView.Adapter getPrimaryAdapter() {
        return primaryAdapter;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindToAdapter(holder, position, payloads);
        notifyBindListeners(holder, position);
    }

    //--------------------------------------------------------------------------
    // Private Methods
    //--------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private Pair<RecyclerView.Adapter, Integer> getAdapterAndType(int position) {
        Pair<RecyclerView.Adapter, Integer> result = null;
        int cnt = 0, newCnt = 0;
        for (RecyclerView.Adapter adapter : getAdapters()) {
            newCnt = cnt + adapter.getItemCount();
            if (newCnt > position) {
                int viewType = adapter.getItemViewType(position - cnt);
                result = new Pair(adapter, viewType);
                break;
            }
            cnt = newCnt;
        }
        return result;
    }

    private Integer getLocalViewType(int viewType) {
        return viewTypeOwners.get(viewType).second;
    }

    /**
     * Given a position in our merged scrolling container, forward the position to the correct
     * sub adapter.
     *
     * @param holder The merged holder.
     * @param position The position in the merged scroll
     */
    @SuppressWarnings("unchecked")
    private void bindToAdapter(RecyclerView.ViewHolder holder, int position, List payloads) {
        int cnt = 0, newCnt = 0;
        for (RecyclerView.Adapter adapter : getAdapters()) {
            newCnt = cnt + adapter.getItemCount();
            if (newCnt > position) {
                // A null list means the call came from the two-argument bind and is forwarded that
                // way.
                if (payloads == null) {
                    adapter.onBindViewHolder(holder, position - cnt);
                } else {
                    adapter.onBindViewHolder(holder, position - cnt, payloads);
                }
                break;
            }
            cnt = newCnt;
        }
    }

    /**
     * Get the list of all bound adapters (not the public/merged adapter list).
     */
    private List<RecyclerView.Adapter> getActiveAdapters() {
        return adapterList.getAllAdapters();
    }

    private void notifyBindListeners(RecyclerView.ViewHolder holder, int position) {
        for (ViewBindListener l : bindListeners) {
            l.onViewBound(holder, position);
        }
    }

    /**
     * Hide/show an adapter.
     *
     * @param adapter The adapter to hide or show
     * @param visible Whether or not the adapter should be visible
     */
    public void setAdapterVisible(RecyclerView.Adapter adapter, boolean visible) {
        adapterList.setAdapterVisible(adapter, visible);
    }

    /**
     * Sets the visible state of a specific view that was added using {@link #addView(View, int)}.
     *
     * @param view View being shown or hidden
     * @param visible Whether or not the view should be visible
     */
    public void setViewVisible(View view, boolean visible) {
        adapterList.setViewVisible(view, visible);
    }

    @Override
    public int getSpanSize(int position) {
        int cnt = 0, newCnt = 0;
        for (RecyclerView.Adapter adapter : getAdapters()) {
            newCnt = cnt + adapter.getItemCount();
            if (newCnt > position) {
                if (adapter instanceof SpanSizeProvider) {
                    return ((SpanSizeProvider) adapter).getSpanSize(position - cnt);
                }
                break;
            }
            cnt = newCnt;
        }

        // Positions past the end, and adapters that do not provide span sizes, take one slot.
        return 1;
    }
}
