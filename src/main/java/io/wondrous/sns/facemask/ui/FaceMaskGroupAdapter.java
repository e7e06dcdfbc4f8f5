/*
 * Adapter in which each position is a page holding a list of SelectableItems, shown by a
 * FaceMaskPageHolder with its own inner grid. setItems replaces every page at once. refreshItem
 * locates one item and sends its index as a payload, so only that cell is rebound.
 */
package io.wondrous.sns.facemask.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetor.widget.adapter.BaseListAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.facemask.data.SelectableItem;
import io.wondrous.sns.resources.LayoutRes;

import java.util.List;

public class FaceMaskGroupAdapter extends BaseListAdapter<FaceMaskPageHolder, List<SelectableItem>> {

    /**
     * One pool is shared by every page's grid, so holders scrolled off one page can be reused on
     * another.
     */
    final private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    private final FaceMaskListener listener;
    final private ImageLoader faceMaskStore;

    public FaceMaskGroupAdapter(ImageLoader faceMaskStore, FaceMaskListener faceMaskListener) {
        this.faceMaskStore = faceMaskStore;
        this.listener = faceMaskListener;
    }

    @Override
    public void onBindViewHolder(@NonNull FaceMaskPageHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the page's whole item list is bound; otherwise only the listed inner
        // positions are refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.applyPayloads(payloads);
        }
    }

    public void setItems(List<List<SelectableItem>> items) {
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FaceMaskPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflate(parent, LayoutRes.sns_broadcast_face_mast_item_page);
        return new FaceMaskPageHolder(itemView, viewPool, faceMaskStore, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull FaceMaskPageHolder holder, int position) {
        holder.bindItems(getItem(position));
    }

    public void refreshItem(SelectableItem selectableItem) {
        List<List<SelectableItem>> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            List<SelectableItem> itemList = items.get(i);
            for (int j = 0; j < itemList.size(); j++) {
                SelectableItem item = itemList.get(j);
                // The search stops at the first match, so an item at page 1 index 3 triggers
                // notifyItemChanged(1, 3). Sticker items match by name, so a new
                // FaceMaskStickerItem for the same sticker also finds its cell.
                if (item.equals(selectableItem)) {
                    notifyItemChanged(i, new Integer(j));
                    return;
                }
            }
        }
    }
}
