/*
 * Shows a list of top fans, each row with a profile picture and, for the first three rows, a rank
 * badge. submitTopFans takes a snapshot of the current items, diffs it against the new list by
 * profile objectId, and hands both the new items and the diff to updateItems. A bind with a
 * non-empty payload redraws only the rank badge and leaves the picture as it is. The click
 * listener is optional and is read when a row is clicked, so it can be set or changed after rows
 * exist.
 */
package io.wondrous.sns;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.meetme.util.android.recycler.ItemListAdapter;
import com.meetme.util.android.recycler.ItemViewHolder;

import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopFansAdapter extends ItemListAdapter<SnsTopFan, TopFansAdapter.TopFanViewHolder> {

    public interface OnTopFanClickListener {

        void onTopFanClick(@NonNull SnsUserDetails userDetails);
    }

    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    private OnTopFanClickListener listener;

    /**
     * Creates the adapter with no click listener; clicks do nothing until setOnTopFanClickListener
     * is called.
     */
    public TopFansAdapter(Context context, ImageLoader imageLoader) {
        this(context, null, imageLoader);
    }

    public TopFansAdapter(Context context, OnTopFanClickListener listener, ImageLoader imageLoader) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.imageLoader = imageLoader;
    }

    @Override
    public long getItemId(int position) {
        // The id is the hashCode of the profile's objectId, so each item needs a non-null profile
        // with a non-null objectId.
        return getItem(position).getProfile().getObjectId().hashCode();
    }

    public void clear() {
        // Replaces the items with an empty list, which goes through setItems like any other
        // update.
        setItems(Collections.< SnsTopFan >emptyList());
    }

    public void setOnTopFanClickListener(OnTopFanClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TopFanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.sns_top_fan_item, parent, false);
        return new TopFanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopFanViewHolder holder, int position) {
        SnsTopFan item = getItem(position);
        holder.bind(item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull TopFanViewHolder holder, int position, @NonNull List< Object > payloads) {
        SnsTopFan item = getItem(position);

        if (payloads.isEmpty()) {
            holder.bind(item, position);
        } else {
            holder.bindPosition(position);
        }
    }

    /**
     * An inner class, so it reads the adapter's listener and imageLoader directly. The holder also
     * acts as its row's click listener.
     */
    class TopFanViewHolder extends ItemViewHolder<SnsTopFan, View> implements View.OnClickListener {

        final ImageView profileImage;
        final ImageView positionImage;

        TopFanViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(ViewIds.topFanImage);
            positionImage = itemView.findViewById(ViewIds.topFanPosition);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is checked when the click happens, so a listener set after binding
            // still receives the click.
            SnsTopFan item = getItem();
            SnsUserDetails profile = item.getProfile();
            if (listener != null) {
                listener.onTopFanClick(profile);
            }
        }

        @Override
        public void bind(SnsTopFan item, int position) {
            super.bind(item, position);

            bindPosition(position);

            bindProfileImage(item.getProfile(), imageLoader);
            // The row is made visible again because recycled rows may have been hidden.
            itemView.setVisibility(View.VISIBLE);
        }

        private void bindProfileImage(SnsUserDetails profile, @NonNull ImageLoader imageLoader) {
            // A missing profile or an empty square picture URL falls back to the default drawable,
            // so a recycled row never keeps another fan's image.
            if (profile != null && !TextUtils.isEmpty(profile.getProfilePicSquare())) {
                imageLoader.loadWithOptions(profile.getProfilePicSquare(), profileImage, ImageLoader.ImageOptions.CACHE_DISK);
            } else {
                profileImage.setImageResource(DrawableRes.sns_ic_default_profile_50);
            }
        }

        public void bindPosition(int position) {
            bindPositionIcon(position, positionImage);
        }
    }

    /**
     * Only positions 0, 1 and 2 have badges. Any other position gets the sentinel -1 and the view
     * is hidden; for example, position 3 sets the badge view to GONE.
     */
    private void bindPositionIcon(int position, ImageView imageView) {
        int drawableId;
        if (position == 0) {
            drawableId = DrawableRes.sns_ic_top_fan_1;
        } else if (position == 1) {
            drawableId = DrawableRes.sns_ic_top_fan_2;
        } else if (position == 2) {
            drawableId = DrawableRes.sns_ic_top_fan_3;
        } else {
            drawableId = -1;
        }

        if (drawableId == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(drawableId);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void submitTopFans(List<SnsTopFan> newItems) {
        // Copies the current items into a new list so the diff compares against a fixed snapshot.
        // The diff is computed on the calling thread.
        List<SnsTopFan> oldItems = new ArrayList<>(getItemCount());
        for (int i = 0; i < getItemCount(); i++) {
            oldItems.add(getItem(i));
        }
        updateItems(newItems, DiffUtil.calculateDiff(
                new TopFansDiffCallback(oldItems, newItems)
        ));
    }

    static class TopFansDiffCallback extends DiffUtil.Callback {

        private List<SnsTopFan> oldItems;
        private List<SnsTopFan> newItems;

        TopFansDiffCallback(List<SnsTopFan> oldItems, List<SnsTopFan> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            SnsUserDetails oldProfile = oldItems.get(oldItemPosition).getProfile();
            SnsUserDetails newProfile = newItems.get(newItemPosition).getProfile();
            // Rows count as the same fan when their profiles have equal objectIds; both profiles
            // and their ids must be non-null.
            return oldProfile.getObjectId().equals(newProfile.getObjectId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents count as unchanged only when the index is the same. For example, a fan who
            // moves from old index 2 to new index 0 is reported as changed, so that row is rebound
            // and its badge updates.
            return oldItemPosition == newItemPosition;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Returns DiffUtil's default, which is null, so no payload object is attached to a
            // change.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }
}
