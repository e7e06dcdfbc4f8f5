/*
 * Extends the viewer list so that rows with loaded user details show a flag icon instead of the
 * selection checkbox, and a tap on that icon reports the row's user to a separate click listener.
 * The base adapter still creates and binds each row. This class adds the click handler when a row
 * is created and adjusts the icons after each bind.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.Preconditions;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;

public class ClickableViewerAdapter extends VideoViewerAdapter {

    public interface ViewerClickListener extends AdapterEventListener {
        void onViewerClicked(@NonNull SnsUserDetails viewer);
    }

    private final ViewerClickListener listener2;

    public ClickableViewerAdapter(
            @NonNull SnsVideoViewerPaginatedCollection collection,
            @NonNull AdapterEventListener listener,
            @NonNull ViewerClickListener clickListener,
            ImageLoader imageLoader, String broadcasterId
    ) {
        // The cast requires the event listener passed in to also implement ViewerStateListener;
        // any other listener fails here with a ClassCastException.
        super(collection, (ViewerStateListener) listener, imageLoader, broadcasterId);
        this.listener2 = Preconditions.checkNotNull(clickListener);
    }

    @NonNull
    @Override
    public ViewerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewerViewHolder holder = super.onCreateViewHolder(parent, viewType);

        // The position is read when the click happens rather than captured here, because the same
        // holder is reused for different rows.
        holder.flagIcon.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION means the row was removed or is waiting for layout, so the click is
            // dropped.
            if (position != RecyclerView.NO_POSITION) {
                SnsUserDetails userDetailsEntity = getItem(position).getUserDetails();
                listener2.onViewerClicked(userDetailsEntity);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewerViewHolder holder, int position) {
        // The base bind runs first so that the visibility set below overrides whatever it left.
        super.onBindViewHolder(holder, position);

        final SnsUserDetails userDetails = getItem(position).getUserDetails();

        if (userDetails != null && userDetails.isDataAvailable()) {
            holder.checkBox.setVisibility(View.GONE);
            holder.flagIcon.setVisibility(View.VISIBLE);
        } else {
            // The checkbox is left as the base bind set it.
            holder.flagIcon.setVisibility(View.GONE);
        }
    }
}
