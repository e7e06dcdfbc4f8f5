/*
 * RecyclerView adapter for the ranked rows below the top user. It starts empty, and the fragment
 * fills it with setItems and addItems. updateItem and updateItems copy follow flags from other
 * copies of the same users into the rows already loaded.
 */
package io.wondrous.sns.leaderboard.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meetme.util.android.recycler.ItemViewHolder;
import com.meetme.util.android.recycler.RecyclerViewUtils;
import com.meetme.util.android.recycler.SingleViewTypeAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.leaderboard.LeaderboardCategory;
import io.wondrous.sns.resources.LayoutRes;

import java.util.Collections;
import java.util.List;

class LeaderboardAdapter extends SingleViewTypeAdapter<SnsLeaderboardsUserDetails, View, ItemViewHolder<SnsLeaderboardsUserDetails, View>> {

    private final LeaderboardCategory type;
    private final LayoutInflater inflater;
    private final ImageLoader config;
    private final LeaderboardItemListener listener;
    /**
     * Id of the signed-in user, or null; each row gets it so it can disable following oneself.
     */
    private final String currentUserId;

    LeaderboardAdapter(LeaderboardCategory type, Context context, ImageLoader config, LeaderboardItemListener listener, String currentUserId) {
        super(Collections.emptyList());
        this.type = type;
        inflater = LayoutInflater.from(context);
        this.config = config;
        this.listener = listener;
        this.currentUserId = currentUserId;
    }

    @NonNull
    @Override
    public ItemViewHolder<SnsLeaderboardsUserDetails, View> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the same layout and gets a holder that carries the category
        // and the listener.
        final View view = inflater.inflate(LayoutRes.sns_leaderboard_list_item, parent, false);
        return new LeaderboardViewHolder(type, view, config, listener, currentUserId);
    }

    /**
     * Each given user is matched against all rows, so the cost grows with users times rows.
     */
    void updateItems(List<SnsLeaderboardsUserDetails> users) {
        for (final SnsLeaderboardsUserDetails user : users) {
            updateItem(user);
        }
    }

    /**
     * Ids are compared with TextUtils.equals, so two null ids also match. Every matching row,
     * duplicates included, takes the new flag and is redrawn; a user at rows 3 and 7 causes two
     * notifyItemChanged calls.
     */
    void updateItem(SnsLeaderboardsUserDetails details) {
        final int count = getItemCount();
        for (int i = 0; i < count; i++) {
            int clampedPosition = RecyclerViewUtils.clampPosition(i, count);
            SnsLeaderboardsUserDetails item = getItem(clampedPosition);
            if (TextUtils.equals(item.userDetails().getUser().getObjectId(), details.userDetails().getUser().getObjectId())) {
                item.setFollowed(details.isFollowed());
                notifyItemChanged(i);
            }
        }
    }
}
