/*
 * Presents a treasure-drop message's chat as a non-private SnsChat whose name comes from the
 * owning view model's chat when asked.
 */
package io.wondrous.sns.chat;

import io.wondrous.sns.data.model.SnsChat;

class MessageChat implements SnsChat {
    final TreasureDropInitMessage message;

    MessageChat(TreasureDropInitMessage message) {
        this.message = message;
    }

    @Override
    public String getName() {
        return message.viewModel.chat.getValue().getName();
    }

    @Override
    public boolean isPrivate() {
        return false;
    }
}
