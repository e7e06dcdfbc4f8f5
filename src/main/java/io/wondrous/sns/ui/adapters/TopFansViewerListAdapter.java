/*
 * Binds top fan leaderboard entries into viewer item rows. Each holder looks up its views once.
 * bind fills the photo, name, location, locale-formatted score and badges. It also shows a trophy
 * for the first three positions, or a 1-based rank number after them. Every row's item view shares
 * the one click listener given at construction.
 */
package io.wondrous.sns.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetor.widget.adapter.RecyclerListAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.util.UserDisplayUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class TopFansViewerListAdapter extends RecyclerListAdapter<TopFansViewerListAdapter.TopFansViewerViewHolder, SnsTopFansLeaderboardViewer> {

    private ImageLoader imageLoader;
    private View.OnClickListener clickListener;
    /**
     * Uses the default locale at construction; e.g. 12345 becomes "12,345" in an English locale.
     */
    private NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

    public TopFansViewerListAdapter(ImageLoader imageLoader, View.OnClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TopFansViewerViewHolder holder, int position) {
        // bind takes the trophy or rank from the holder's own adapter position, not from this
        // position argument.
        holder.bind(imageLoader, numberFormat, getItem(position));
    }

    public void addItems(List<SnsTopFansLeaderboardViewer> items) {
        addAll(items);
        // A full refresh redraws every row, so all ranks and trophies are recomputed after items
        // are added.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TopFansViewerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TopFansViewerViewHolder holder = new TopFansViewerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_video_viewer_item, parent, false)
        );
        // The same listener goes on every row and receives only the clicked item view.
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    public static class TopFansViewerViewHolder extends RecyclerView.ViewHolder {

        ImageView profilePhoto, trophyIcon, topStreamerBadge, topGifterBadge;
        TextView nameView, infoView, rankView, diamondCountView;

        public TopFansViewerViewHolder(@NonNull View itemView) {
            super(itemView);

            profilePhoto = itemView.findViewById(R.id.sns_viewer_profilePhoto);
            nameView = itemView.findViewById(R.id.sns_viewer_name);
            trophyIcon = itemView.findViewById(R.id.sns_viewer_trophyIcon);
            rankView = itemView.findViewById(R.id.sns_viewer_rankIcon);
            diamondCountView = itemView.findViewById(R.id.sns_viewer_diamondCount);
            infoView = itemView.findViewById(R.id.sns_viewer_info);
            topStreamerBadge = itemView.findViewById(R.id.sns_viewer_top_streamer_badge);
            topGifterBadge = itemView.findViewById(R.id.sns_viewer_top_gifter_badge);
        }

        public void bind(ImageLoader imageLoader, NumberFormat numberFormat, SnsTopFansLeaderboardViewer item) {
            SnsUserDetails userDetails = item.getUserDetails();
            // userDetails is used without a null check, so each item must carry user details.
            imageLoader.loadWithOptions(userDetails.getProfilePicLarge(), profilePhoto, ImageLoader.ImageOptions.CACHE_DISK);
            nameView.setText(userDetails.getFullName());

            // Set to VISIBLE on every bind, so a recycled row shows these views whatever its
            // earlier state was.
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(UserDisplayUtils.getLocation(userDetails));

            diamondCountView.setVisibility(View.VISIBLE);
            diamondCountView.setText(numberFormat.format(item.getScore()));

            // Each badge is set in both directions, so a recycled row never keeps the previous
            // user's badge.
            topStreamerBadge.setVisibility(userDetails.isTopStreamer() ? View.VISIBLE : View.GONE);
            topGifterBadge.setVisibility(userDetails.isTopGifter() ? View.VISIBLE : View.GONE);

            int position = getAdapterPosition();
            // For example, position 1 sets trophy level 1 and hides the rank, while position 5
            // shows the text "6".
            if (position <= 2) {
                // The level picks the trophy drawable's variant for that place.
                trophyIcon.setImageLevel(position);
                rankView.setVisibility(View.GONE);
                trophyIcon.setVisibility(View.VISIBLE);
            } else {
                trophyIcon.setVisibility(View.GONE);
                rankView.setVisibility(View.VISIBLE);
                // Convert position into displayable item "number"
                rankView.setText(String.valueOf((position + 1)));
            }
        }
    }
}
