/*
 * Resolves the views of one viewer row once, at creation. Most ids come from the supplied
 * ViewerLayoutIds, while the checkbox and rank icon use fixed ids. Several fields are filled from
 * ids with different names: levelView from infoView, badgeView from trophyIcon, subtitleView from
 * diamondCountView, statusIcon from joinButton, frameIcon from topStreamerBadge, crownIcon from
 * topGifterBadge, and flagIcon from openChatButton. Any view whose id is absent from the layout is
 * null.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.R;

public class ViewerViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final TextView rankIconView;
    public final TextView levelView;
    public final TextView subtitleView;
    public final ImageView badgeView;
    public final ImageView avatarView;
    public final ImageView crownIcon;
    public final ImageView statusIcon;
    public final ImageView frameIcon;
    public final ImageView flagIcon;
    public final CheckBox checkBox;


    public ViewerViewHolder(@NonNull View itemView, @NonNull VideoViewerAdapter.ViewerLayoutIds viewerLayoutIds) {
        super(itemView);
        this.nameView = itemView.findViewById(viewerLayoutIds.nameView);
        this.levelView = itemView.findViewById(viewerLayoutIds.infoView);
        this.avatarView = itemView.findViewById(viewerLayoutIds.photoView);
        this.badgeView = itemView.findViewById(viewerLayoutIds.trophyIcon);
        this.subtitleView = itemView.findViewById(viewerLayoutIds.diamondCountView);
        this.statusIcon = itemView.findViewById(viewerLayoutIds.joinButton);
        this.frameIcon = itemView.findViewById(viewerLayoutIds.topStreamerBadge);
        this.crownIcon = itemView.findViewById(viewerLayoutIds.topGifterBadge);
        this.checkBox = itemView.findViewById(R.id.sns_viewer_checkbox);
        this.flagIcon = itemView.findViewById(viewerLayoutIds.openChatButton);
        this.rankIconView = itemView.findViewById(R.id.sns_viewer_rankIcon);
    }
}
