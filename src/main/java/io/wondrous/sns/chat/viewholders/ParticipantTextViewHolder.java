/*
 * Shows a participant's rounded avatar next to one text view. bind loads the avatar and then calls
 * bindMessage, which subclasses override to change only the text. A non-null listener makes the
 * whole row forward taps to its footer click handler.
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

public class ParticipantTextViewHolder<T extends ParticipantChatMessage> extends ChatMessageViewHolder<T> {

    @NonNull
    private final TextView messageView;

    @NonNull
    private final ImageView avatarView;

    private final ImageLoader.ImageOptions avatarOptions;
    private final ImageLoader avatarLoader;

    ParticipantTextViewHolder(@NonNull View itemView, ImageLoader imageLoader, AdapterEventListener listener) {
        super(itemView);
        // Starts from disk-cache options and adds the default profile drawable as placeholder;
        // these are built once per holder and reused on every bind.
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
        avatarLoader.loadRounded(message.getParticipantAvatarUrl(), avatarView, avatarOptions);
        bindMessage(messageView, message);
    }

    /**
     * Joins name and message with one space, so "Ann" and "joined" show as "Ann joined", and
     * colors the whole line from the message's color resource. Overrides that skip setTextColor
     * keep whatever color the view already had.
     */
    protected void bindMessage(TextView view, T message) {
        view.setText(message.getParticipantName() + " " + message.getMessage());
        view.setTextColor(ContextCompat.getColor(view.getContext(), message.getMessageTextColor()));
    }
}
