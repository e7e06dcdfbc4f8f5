/*
 * Writes a random tip's text into the tip layout's message view; the row has no avatar, name or
 * click handling.
 */
package io.wondrous.sns.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.RandomTipChatMessage;

public class TipViewHolder extends ChatMessageViewHolder<RandomTipChatMessage> {

    private TextView messageView;

    TipViewHolder(@NonNull View itemView) {
        super(itemView);
        messageView = itemView.findViewById(io.wondrous.sns.R.id.message);
    }

    @Override
    public void bind(@NonNull RandomTipChatMessage message) {
        messageView.setText(message.getMessage());
    }
}
