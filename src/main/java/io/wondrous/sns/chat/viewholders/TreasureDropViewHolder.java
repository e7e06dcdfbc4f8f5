/*
 * Renders a treasure drop activation on the full participant row, then replaces the message text
 * with a fixed string resource.
 */
package io.wondrous.sns.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.AdapterEventListener;

public class TreasureDropViewHolder<T extends ParticipantChatMessage> extends ParticipantViewHolder<T> {

    @NonNull
    final TextView messageView2;

    TreasureDropViewHolder(@NonNull View itemView, AdapterEventListener listener, ImageLoader imageLoader) {
        super(itemView, listener, imageLoader);
        // Looks up the same id as the parent's message view, so the string set after super.bind
        // replaces the message text the parent wrote.
        messageView2 = itemView.findViewById(io.wondrous.sns.R.id.message);
    }

    @Override
    public void bind(@NonNull T message) {
        super.bind(message);
        messageView2.setText(R.string.sns_activate_td_message);
    }
}
