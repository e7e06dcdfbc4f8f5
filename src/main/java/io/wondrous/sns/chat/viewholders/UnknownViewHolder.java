/*
 * Holds the row for message types the factory does not recognize; bind leaves the inflated layout
 * as it is.
 */
package io.wondrous.sns.chat.viewholders;

import android.view.View;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;

class UnknownViewHolder extends ChatMessageViewHolder<ChatMessage> {

    UnknownViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull ChatMessage item) {
        // Nothing
    }
}
