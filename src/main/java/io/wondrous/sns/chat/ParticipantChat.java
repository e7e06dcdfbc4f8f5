/*
 * Presents a MessageParticipant's chat as a non-private SnsChat; the name is read through the
 * participant's message from the view model's chat when asked.
 */
package io.wondrous.sns.chat;

import io.wondrous.sns.data.model.SnsChat;

class ParticipantChat implements SnsChat {
    final MessageParticipant participant;

    ParticipantChat(MessageParticipant participant) {
        this.participant = participant;
    }

    @Override
    public String getName() {
        return participant.message.viewModel.chat.getValue().getName();
    }

    @Override
    public boolean isPrivate() {
        return false;
    }
}
