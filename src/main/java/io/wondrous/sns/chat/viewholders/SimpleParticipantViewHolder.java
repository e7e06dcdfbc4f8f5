/*
 * Binds the compact single-line participant row: only the message text, in the color the message
 * asks for, beside a rounded avatar that shows the default profile drawable until it loads. Unlike
 * the full row, it does not show the participant's name. A non-null listener routes row taps to
 * its footer click handler.
 */
package io.wondrous.sns.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.AdapterEventListener;

public class SimpleParticipantViewHolder<T extends ParticipantChatMessage> extends ChatMessageViewHolder<T> {

    @NonNull
    private final TextView messageView;

    @NonNull
    private final ImageView avatarView;

    private final ImageLoader.ImageOptions avatarOptions;
    private final ImageLoader avatarLoader;

    SimpleParticipantViewHolder(@NonNull View itemView, ImageLoader imageLoader, AdapterEventListener listener) {
        super(itemView);
        ImageLoader.ImageOptions.Builder avatarOptionsBuilder = ImageLoader.ImageOptions.CACHE_DISK.toBuilder();
        avatarOptionsBuilder.setPlaceholderRes(R.drawable.sns_ic_default_profile_50);
        avatarOptions = avatarOptionsBuilder.build();
        messageView = itemView.findViewById(io.wondrous.sns.R.id.message);
        avatarView = itemView.findViewById(io.wondrous.sns.R.id.img);
        avatarLoader = imageLoader;
        if (listener != null) {
            itemView.setOnClickListener(listener::onFooterClick);
        }
    }

    @Override
    public void bind(@NonNull T message) {
        // Text and color are both set on each bind because a recycled row keeps the values of the
        // message it showed before.
        messageView.setText(message.getMessage());
        avatarLoader.loadRounded(message.getParticipantAvatarUrl(), avatarView, avatarOptions);
        messageView.setTextColor(ContextCompat.getColor(messageView.getContext(), message.getMessageTextColor()));
    }
}
