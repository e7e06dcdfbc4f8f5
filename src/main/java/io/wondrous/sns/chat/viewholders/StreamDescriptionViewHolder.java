/*
 * Shows a stream description as a row with the full name, the description text and a rounded
 * avatar, loaded with disk caching and the default profile drawable as placeholder. Unlike the
 * participant rows it sets no click handler. It reads getFullName and getAvatar rather than
 * participant fields.
 */
package io.wondrous.sns.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.broadcast.chat.StreamDescriptionChatMessage;

public class StreamDescriptionViewHolder extends ChatMessageViewHolder<StreamDescriptionChatMessage> {

    /**
     * Package visible, so other classes in this package can reach these views.
     */
    @NonNull
    final TextView nameView;
    @NonNull
    final TextView messageView;
    @NonNull
    final ImageView avatarView;

    private final ImageLoader.ImageOptions avatarOptions;
    private final ImageLoader avatarLoader;

    StreamDescriptionViewHolder(@NonNull View itemView, ImageLoader imageLoader) {
        super(itemView);
        ImageLoader.ImageOptions.Builder avatarOptionsBuilder = ImageLoader.ImageOptions.CACHE_DISK.toBuilder();
        avatarOptionsBuilder.setPlaceholderRes(R.drawable.sns_ic_default_profile_50);
        avatarOptions = avatarOptionsBuilder.build();
        avatarLoader = imageLoader;
        nameView = itemView.findViewById(io.wondrous.sns.R.id.name);
        messageView = itemView.findViewById(io.wondrous.sns.R.id.message);
        avatarView = itemView.findViewById(io.wondrous.sns.R.id.img);
    }

    @Override
    public void bind(@NonNull StreamDescriptionChatMessage message) {
        nameView.setText(message.getFullName());
        messageView.setText(message.getMessage());
        avatarLoader.loadRounded(message.getAvatar(), avatarView, avatarOptions);
    }
}
