/*
 * Shows a plain text chat message in the bouncer kick layout. When a listener is given, taps
 * anywhere on the row go to the listener's footer click handler.
 */
package io.wondrous.sns.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.ui.adapters.AdapterEventListener;

public class BouncerKickViewHolder<T extends ChatMessage> extends ChatMessageViewHolder<T> {

    @NonNull
    private final TextView messageView;

    BouncerKickViewHolder(@NonNull View itemView, AdapterEventListener listener) {
        super(itemView);
        messageView = itemView.findViewById(io.wondrous.sns.R.id.message);
        // With a null listener the row gets no click handler at all.
        if (listener != null) {
            itemView.setOnClickListener(listener::onFooterClick);
        }
    }

    @Override
    public void bind(@NonNull T message) {
        messageView.setText(message.getMessage());
    }
}
