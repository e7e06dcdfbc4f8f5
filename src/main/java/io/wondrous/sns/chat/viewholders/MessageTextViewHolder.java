/*
 * Sets a message's text into the row's message view and nothing else. The factory uses it for
 * several text-only layouts, and each must hold a view with the message id.
 */
package io.wondrous.sns.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;

public class MessageTextViewHolder<T extends ChatMessage> extends ChatMessageViewHolder<T> {

    @NonNull
    private final TextView messageView;

    MessageTextViewHolder(@NonNull View itemView) {
        super(itemView);
        messageView = (TextView) itemView.findViewById(io.wondrous.sns.R.id.message);
    }

    @Override
    public void bind(@NonNull T message) {
        messageView.setText(message.getMessage());
    }
}
