/*
 * Helper shared by several adapters to inflate and bind viewer rows. createViewHolder inflates the
 * layout named in the given ids, attaches a click forwarder and reports the new holder to the
 * listener. bindViewer and bindTopFan map their model onto bindUserDetails. That method sets name,
 * badges, checkbox, location, score, trophy or rank, and avatar. One inflater, one template
 * checkbox drawable and one check listener are reused for every holder.
 */
package io.wondrous.sns.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.widget.CompoundButtonCompat;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.util.UserDisplayUtils;

import java.text.NumberFormat;
import java.util.Locale;

public class ViewerBinder {
    private final ImageLoader imageLoader;
    /**
     * Package-visible so the click and check forwarders can read it; it may be null, and both
     * forwarders check for that.
     */
    final VideoViewerAdapter.ViewerStateListener listener;
    private final NumberFormat numberFormat;
    private final CompoundButton.OnCheckedChangeListener checkChangeListener;

    /**
     * The checkbox button of the first bound holder, kept as a template for rows that pass no
     * custom button resource.
     */
    private Drawable placeholderDrawable;
    private ImageLoader.ImageOptions imageOptions;
    /**
     * Created from the first parent's context and reused for all later parents.
     */
    private LayoutInflater inflater;

    public ViewerBinder(ImageLoader imageLoader, VideoViewerAdapter.ViewerStateListener listener) {
        this.imageLoader = imageLoader;
        this.listener = listener;

        // Disk-cached loading, with the default profile image shown until the avatar arrives.
        this.imageOptions = ImageLoader.ImageOptions.CACHE_DISK.toBuilder()
                .setPlaceholderRes(R.drawable.sns_ic_default_profile_50)
                .build();
        this.numberFormat = NumberFormat.getInstance(Locale.getDefault());

        this.checkChangeListener = new ViewerCheckChangeForwarder(this);
    }

    public ViewerViewHolder createViewHolder(ViewGroup parent, int viewType, VideoViewerAdapter.ViewerLayoutIds ids) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        ViewerViewHolder viewHolder = new ViewerViewHolder(inflater.inflate(ids.layoutRes, parent, false), ids);
        return initViewHolder(viewHolder, viewType, ids);

    }

    public ViewerViewHolder initViewHolder(@NonNull ViewerViewHolder viewHolder, int viewType, VideoViewerAdapter.ViewerLayoutIds ids) {
        // Every holder's click reaches this binder's listener as a footer click.
        viewHolder.itemView.setOnClickListener(new AdapterClickForwarder(this));

        if (listener != null) {
            // Reported once, when the holder is created; later binds do not call it again.
            listener.onViewerBound(viewHolder, viewType);
        }

        return viewHolder;
    }

    public void bindViewer(ViewerViewHolder holder, SnsVideoViewer viewer, boolean hideLocation) {
        // Viewers show total diamonds as the score, with no checkbox, trophy or rank.
        bindUserDetails(holder, viewer.getUserDetails(), hideLocation, false, false, 0, false, viewer.getTotalDiamonds(), false);
    }

    public void bindTopFan(ViewerViewHolder holder, SnsTopFansLeaderboardViewer viewer, boolean isTopThree) {
        // Top fans always show the location and a rank or trophy, with the leaderboard score as
        // the subtitle.
        bindUserDetails(holder, viewer.getUserDetails(), false, false, false, 0, isTopThree, viewer.getScore(), true);
    }

    public void bindUserDetails(ViewerViewHolder holder, SnsUserDetails user, boolean hideLocation, final boolean showCheckbox, boolean isChecked, int checkboxButtonRes, boolean showTrophy, int score, boolean showRank) {
        holder.nameView.setText(user.getFullName());
        holder.frameIcon.setVisibility(user.isTopStreamer() ? View.VISIBLE : View.GONE);
        holder.crownIcon.setVisibility(user.isTopGifter() ? View.VISIBLE : View.GONE);

        if (placeholderDrawable == null) {
            // Captured from the first holder before any custom resource is applied, so later rows
            // can get the layout's original button back.
            placeholderDrawable = CompoundButtonCompat.getButtonDrawable(holder.checkBox);
        }

        if (checkboxButtonRes != 0) {
            holder.checkBox.setButtonDrawable(checkboxButtonRes);
        } else if (placeholderDrawable != null) {
            Drawable.ConstantState constantState = placeholderDrawable.getConstantState();
            // newDrawable gives each checkbox its own drawable, so one row's state does not appear
            // on another, and mutate separates it further. Without a constant state, the template
            // itself is used.
            Drawable checkboxButton = constantState == null ? placeholderDrawable : constantState.newDrawable();
            holder.checkBox.setButtonDrawable(checkboxButton.mutate());
        }

        holder.checkBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);


        /*
         * Update the CheckBox state, which needs some care because we share a single checkChangeListener
         * among all ViewHolders. If we don't disconnect the listener then the following `setChecked()`
         * may cause the listener to be called, which is not what we want. Remember that view holders
         * are recycled so this could happen at any time.
         */
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isChecked);
        holder.checkBox.setOnCheckedChangeListener(checkChangeListener);

        // When the location is hidden, the level view is set to GONE and keeps its old text.
        if (!hideLocation) {
            holder.levelView.setText(UserDisplayUtils.getLocation(user));
            holder.levelView.setVisibility(View.VISIBLE);
        } else {
            holder.levelView.setVisibility(View.GONE);
        }

        // Zero or negative scores hide the subtitle; 1500 shows as "1,500" in an English locale.
        if (score > 0) {
            holder.subtitleView.setText(numberFormat.format(score));
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        holder.badgeView.setVisibility(showTrophy ? View.VISIBLE : View.GONE);
        // A trophy takes priority: with showTrophy true the rank stays hidden even if showRank is
        // set.
        holder.rankIconView.setVisibility(!showTrophy && showRank ? View.VISIBLE : View.GONE);

        int position = holder.getAdapterPosition();
        if (showTrophy) {
            // The trophy level is the 0-based position, so first place is level 0.
            holder.badgeView.setImageLevel(position);
        } else if (holder.rankIconView.getVisibility() == View.VISIBLE) {
            // The displayed rank is 1-based, so set the text to be "position + 1"
            holder.rankIconView.setText(String.valueOf(position + 1));
        }

        // Loaded last, rounded, with the placeholder from imageOptions shown while it loads.
        imageLoader.loadRounded(user.getProfilePicSquare(), holder.avatarView, imageOptions);
    }
}
