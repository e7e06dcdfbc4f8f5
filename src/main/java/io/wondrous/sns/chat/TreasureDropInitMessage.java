/*
 * Builds an SnsChatMessage of type "treasuredrop-init" from a user's details, which ChatViewModel
 * wraps in a TreasureDropChatMessage. Its text and name are empty and its classification is null.
 * Each call to getChat, getParticipant or getCreatedAt builds a new object.
 */
package io.wondrous.sns.chat;

import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsUserDetails;

import java.util.Date;

/* package */ class TreasureDropInitMessage implements SnsChatMessage {
    final ChatViewModel viewModel;
    final SnsUserDetails userDetails;

    TreasureDropInitMessage(ChatViewModel viewModel, SnsUserDetails userDetails) {
        this.viewModel = viewModel;
        this.userDetails = userDetails;
    }

    @Override
    public SnsChat getChat() {
        return new MessageChat(this);
    }

    @Override
    public String getClassification() {
        return null;
    }

    @Override
    public Date getCreatedAt() {
        // The time is taken at each call, so two reads may differ and neither marks when the
        // message was built.
        return new Date();
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public SnsChatParticipant getParticipant() {
        return new MessageParticipant(this);
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public String getType() {
        return "treasuredrop-init";
    }
}
