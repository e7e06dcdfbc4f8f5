package io.wondrous.sns.chat.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;

/**
 * A row of the chat list, bound to one chat message.
 */
public abstract class ChatMessageViewHolder<T extends ChatMessage> extends RecyclerView.ViewHolder {

    public ChatMessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Rows are recycled, so bind runs again with other messages and must reset whatever it sets.
     */
    public abstract void bind(@NonNull T message);
}
