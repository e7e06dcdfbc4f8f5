/*
 * Sets up the inner vertical grid for one page: the constructor builds a FaceMaskAdapter and
 * attaches the shared view pool and a GridLayoutManager sized to the screen. bindItems hands the
 * page's whole list to the inner adapter, and applyPayloads turns position payloads into
 * single-cell updates.
 */
package io.wondrous.sns.facemask.ui;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.facemask.data.SelectableItem;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.ViewIds;

import java.util.List;

/**
 * Interaction point between group items and stickers items.
 * It sets up the stickers recycler view of one group.
 */
class FaceMaskPageHolder extends RecyclerView.ViewHolder {

    private final FaceMaskAdapter adapter;

    FaceMaskPageHolder(View itemView, RecyclerView.RecycledViewPool viewPool,
                       ImageLoader faceMaskStore, FaceMaskListener faceMaskListener) {
        super(itemView);
        Resources resources = itemView.getResources();
        int displayMetricsWidth = resources.getDisplayMetrics().widthPixels;
        int itemSize = resources.getDimensionPixelSize(DimenRes.sns_face_mask_item_size);

        // it is really max number of items per row
        int spanCount = displayMetricsWidth / itemSize;

        adapter = new FaceMaskAdapter(faceMaskStore, faceMaskListener);

        RecyclerView recyclerView = itemView.findViewById(ViewIds.sns_face_mask_recycler_view);
        recyclerView.setRecycledViewPool(viewPool);
        // The span count is screen width divided by item size using integer division, so 1080 px /
        // 200 px gives 5 columns. It must be at least 1, because GridLayoutManager rejects smaller
        // counts.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void bindItems(List<SelectableItem> items) {
        adapter.setItems(items);
    }

    public void applyPayloads(@NonNull List<Object> payloads) {
        for (int i = 0; i < payloads.size(); i++) {
            Object payload = payloads.get(i);
            // Only Integer payloads, the inner positions sent by FaceMaskGroupAdapter.refreshItem,
            // are acted on; other payload types are ignored.
            if (payload instanceof Integer) {
                adapter.notifyItemChanged((Integer) payload);
            }
        }
    }
}
