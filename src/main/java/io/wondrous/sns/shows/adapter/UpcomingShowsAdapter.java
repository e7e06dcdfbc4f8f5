/*
 * Supplies upcoming shows to a RecyclerView from one item list, where position 0 is drawn as a
 * banner header and every other position as a show row. It creates the matching holder for each
 * view type and passes the viewer id and click actions only to show rows. Lookups by the show
 * owner's user id let callers find a show or redraw its row after that show changes.
 */
package io.wondrous.sns.shows.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meetme.util.android.recycler.SingleViewTypeAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.UpcomingShow;
import io.wondrous.sns.resources.LayoutRes;

import java.util.ArrayList;

public class UpcomingShowsAdapter extends SingleViewTypeAdapter<UpcomingShow, View, BaseUpcomingShowViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    private final String currentUserId;
    private final ImageLoader imageLoader;
    private final UpcomingShowActions actions;

    public UpcomingShowsAdapter(String currentUserId, @NonNull ImageLoader imageLoader, @NonNull final UpcomingShowActions actions) {
        // Starts empty; items come through the base adapter.
        super(new ArrayList<UpcomingShow>());
        this.currentUserId = currentUserId;
        this.imageLoader = imageLoader;
        this.actions = actions;
    }

    /**
     * Linear scan that returns the first show whose owner id matches, ignoring case, or null if
     * none does. Shows without user details are skipped.
     */
    public UpcomingShow findShowByUserId(@NonNull final String userId) {
        for (int i = 0; i < getItemCount(); i++) {
            final UpcomingShow show = getItem(i);
            if (show.getUserDetails() != null && show.getUserDetails().getUser().getObjectId().equalsIgnoreCase(userId)) {
                return show;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public BaseUpcomingShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Every case either assigns this or throws, so the null is never returned.
        BaseUpcomingShowViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(io.wondrous.sns.resources.LayoutRes.sns_upcoming_shows_header, parent, false);
                viewHolder = new UpcomingShowHeaderViewHolder(itemView, imageLoader);
                break;
            case TYPE_ITEM:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.sns_upcoming_shows_item, parent, false);
                viewHolder = new UpcomingShowViewHolder(itemView, imageLoader, currentUserId, actions);
                break;

            default:
                // getItemViewType only returns the two known types.
                throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }
        return viewHolder;
    }

    /**
     * The given show must have user details, since they are read without a check. Only the first
     * matching row is notified, and nothing happens when none matches. The row rebinds from the
     * item the adapter already holds, so it changes only if that stored object was updated.
     */
    public void refreshShow(UpcomingShow show) {
        String showObjectId = show.getUserDetails().getUser().getObjectId();
        for (int i = 0; i < getItemCount(); i++) {
            UpcomingShow candidate = getItem(i);
            if (candidate.getUserDetails() != null && candidate.getUserDetails().getUser().getObjectId().equalsIgnoreCase(showObjectId)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseUpcomingShowViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The first show is drawn only as the header, from its banner, and never as a regular row.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }
}
