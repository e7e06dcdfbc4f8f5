/*
 * Reuses the full participant row for a banned participant. The constructor passes no listener, so
 * the row takes no taps, and it restyles the message once to a single bold italic line at 13sp.
 */
package io.wondrous.sns.chat.viewholders;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;

/**
 * Shows the banned notice in place of the participant's message.
 */
public class ParticipantBannedViewHolder extends ParticipantViewHolder<ParticipantChatMessage> {

    ParticipantBannedViewHolder(@NonNull View itemView, ImageLoader imageLoader) {
        super(itemView, null, imageLoader);
        // Styling is set once here rather than in bind because the holder keeps these settings
        // across rebinds.
        messageView.setMaxLines(1);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        messageView.setTypeface(null, Typeface.BOLD_ITALIC);
    }

    @Override
    public void bind(@NonNull ParticipantChatMessage message) {
        // super.bind fills the name, avatar, icons and colors and writes the real message. The
        // notice set next replaces that text, so this order must stay.
        super.bind(message);
        messageView.setText(messageView.getContext().getString(R.string.sns_broadcast_chat_msg_banned));
    }
}
