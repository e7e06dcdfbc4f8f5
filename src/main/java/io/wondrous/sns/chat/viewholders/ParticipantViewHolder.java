/*
 * Fills the full participant chat row: message text, colored name, rounded avatar, admin badge,
 * participant icon with an optional bouncer shadow, a secondary icon and a gift image. bind sets
 * these views on each call because recycled holders still carry the previous message's state. The
 * message view is package visible so the banned subclass can restyle it and overwrite its text
 * after bind.
 */
package io.wondrous.sns.chat.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.AdapterEventListener;

public class ParticipantViewHolder<T extends ParticipantChatMessage> extends ChatMessageViewHolder<T> {

    /**
     * Not private, so subclasses in this package can change its style and text.
     */
    @NonNull
    final TextView messageView;
    @NonNull
    private final ImageView avatarView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final ImageView adminIcon;
    @NonNull
    private final ImageView participantIcon;
    @NonNull
    private final ImageView secondaryIcon;
    @NonNull
    private final ImageView giftImage;

    private final ImageLoader.ImageOptions avatarOptions;
    private final ImageLoader avatarLoader;

    ParticipantViewHolder(@NonNull View itemView, AdapterEventListener listener, ImageLoader imageLoader) {
        super(itemView);
        ImageLoader.ImageOptions.Builder avatarOptionsBuilder = ImageLoader.ImageOptions.CACHE_DISK.toBuilder();
        avatarOptionsBuilder.setPlaceholderRes(R.drawable.sns_ic_default_profile_50);
        avatarOptions = avatarOptionsBuilder.build();
        messageView = itemView.findViewById(io.wondrous.sns.R.id.message);
        avatarView = itemView.findViewById(io.wondrous.sns.R.id.img);
        nameView = itemView.findViewById(io.wondrous.sns.R.id.name);
        adminIcon = itemView.findViewById(io.wondrous.sns.R.id.sns_ic_admin_user);
        participantIcon = itemView.findViewById(io.wondrous.sns.R.id.sns_ic_participant_user);
        secondaryIcon = itemView.findViewById(io.wondrous.sns.R.id.sns_ic_participant_user_secondary);
        giftImage = itemView.findViewById(io.wondrous.sns.R.id.gift_img);
        avatarLoader = imageLoader;
        if (listener != null) {
            itemView.setOnClickListener(listener::onFooterClick);
        }
    }

    @Override
    public void bind(@NonNull T message) {
        // The name view's context supplies the colors, drawables and integer resources for the
        // rest of bind.
        final Context context = nameView.getContext();
        messageView.setText(message.getMessage());

        nameView.setText(message.getParticipantName());
        nameView.setTextColor(ContextCompat.getColor(context, message.getNameTextColor()));

        avatarLoader.loadRounded(message.getParticipantAvatarUrl(), avatarView, avatarOptions);

        // Both branches set visibility, so a reused row never keeps a badge from an earlier admin
        // message.
        if (message.isAdmin()) {
            adminIcon.setVisibility(View.VISIBLE);
        } else {
            adminIcon.setVisibility(View.GONE);
        }
        // The bouncer style is only applied while the icon shows; a hidden icon keeps its last
        // background and elevation.
        if (message.shouldShowIcon()) {
            participantIcon.setVisibility(View.VISIBLE);
            participantIcon.setImageResource(message.getIcon());
            applyBouncerStyle(context, message.getParticipant());
        } else {
            participantIcon.setVisibility(View.GONE);
        }
        // A secondary icon of 0 means no drawable, since 0 is never a valid resource id.
        if (message.getIconSecondary() != 0) {
            secondaryIcon.setVisibility(View.VISIBLE);
            secondaryIcon.setImageResource(message.getIconSecondary());
        } else {
            secondaryIcon.setVisibility(View.GONE);
        }
        // The name's maximum width in ems comes from one of two integer resources, depending on
        // whether a gift image takes space on the row.
        if (message.showGift()) {
            giftImage.setVisibility(View.VISIBLE);
            avatarLoader.loadWithOptions(message.getGiftUrl(), giftImage, ImageLoader.ImageOptions.CACHE_DISK);
            nameView.setMaxEms((context.getResources().getInteger(R.integer.sns_broadcast_chat_item_username_gift_ems)));
        } else {
            giftImage.setVisibility(View.GONE);
            nameView.setMaxEms(context.getResources().getInteger(R.integer.sns_broadcast_chat_item_username_regular_ems));
        }

        messageView.setTextColor(ContextCompat.getColor(messageView.getContext(), message.getMessageTextColor()));
    }

    /**
     * Does nothing when the participant is null, leaving the icon's current background and
     * elevation. A bouncer gets a shadow background and 1dp of elevation converted to pixels, e.g.
     * 2px at density 2; any other participant gets neither.
     */
    private void applyBouncerStyle(Context context, SnsChatParticipant participant) {
        if (participant != null) {
            if (participant.isBouncer()) {
                participantIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.sns_bouncer_icon_shadow));
                float elevation = 1 * context.getResources().getDisplayMetrics().density;
                ViewCompat.setElevation(participantIcon, elevation);
            } else {
                participantIcon.setBackground(null);
                ViewCompat.setElevation(participantIcon, 0);
            }
        }
    }
}
