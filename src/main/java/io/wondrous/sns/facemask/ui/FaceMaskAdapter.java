/*
 * Grid adapter for one page of the face mask sheet that mixes control tiles and sticker tiles in a
 * single list. getItemViewType picks a view type by checking for FaceMaskControl, and
 * onCreateViewHolder turns that type into the matching holder. Both holder kinds report taps to
 * the shared FaceMaskListener, and sticker holders load thumbnails through the shared ImageLoader.
 */
package io.wondrous.sns.facemask.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recycler.SingleViewTypeAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.facemask.data.FaceMaskControl;
import io.wondrous.sns.facemask.data.SelectableItem;
import io.wondrous.sns.resources.LayoutRes;

import java.util.Collections;

/**
 * Adapter for the face mask items (list of stickers).
 */
public class FaceMaskAdapter extends SingleViewTypeAdapter<SelectableItem, View, BaseFaceMaskHolder<SelectableItem>> {

    /**
     * The view type ids only need to differ from each other, and getItemViewType and
     * onCreateViewHolder must agree on them.
     */
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_CONTROL = 4;

    /**
     * This is set in onAttachedToRecyclerView, so holders can only be created after the adapter is
     * attached to a RecyclerView.
     */
    private LayoutInflater inflater;

    final private ImageLoader faceMaskStore;
    final private FaceMaskListener listener;

    FaceMaskAdapter(ImageLoader faceMaskStore, FaceMaskListener faceMaskListener) {
        super(Collections.emptyList());
        this.faceMaskStore = faceMaskStore;
        this.listener = faceMaskListener;
    }

    private View inflateItem(@NonNull ViewGroup parent, int layout) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a FaceMaskControl is given the sticker layout and holder.
        if (getItem(position) instanceof FaceMaskControl) {
            return TYPE_CONTROL;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @NonNull
    @Override
    public BaseFaceMaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new FaceMaskStickerHolder(inflateItem(parent, LayoutRes.sns_broadcast_face_mask_downloadable_item), faceMaskStore, listener);
            case TYPE_CONTROL:
                return new FaceMaskControlHolder(inflateItem(parent, LayoutRes.sns_broadcast_control_face_mask_item), listener);
            default:
                throw new IllegalArgumentException("Not supported view type: " + viewType);
        }
    }
}
