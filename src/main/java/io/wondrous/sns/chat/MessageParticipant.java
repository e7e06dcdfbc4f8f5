/*
 * Exposes the user details held by a TreasureDropInitMessage as an SnsChatParticipant. Name,
 * picture and top-status calls read those details directly, and the chat name is read from the
 * view model's chat when asked. It reports no gift sent, no admin, ban or bouncer role, and data
 * always available.
 */
package io.wondrous.sns.chat;

import io.reactivex.Single;

import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatParticipant;

class MessageParticipant implements SnsChatParticipant {

    final TreasureDropInitMessage message;

    MessageParticipant(TreasureDropInitMessage message) {
        this.message = message;
    }

    @Override
    public Single<SnsChatParticipant> fetchIfNeeded() {
        // Already complete, so fetching emits this same object with no request.
        return Single.just(this);
    }

    @Override
    public SnsChat getChat() {
        // Each call builds a new ParticipantChat wrapping this participant.
        return new ParticipantChat(this);
    }

    @Override
    public String getChatName() {
        return message.viewModel.chat.getValue().getName();
    }

    @Override
    public String getFirstName() {
        return message.userDetails.getFirstName();
    }

    @Override
    public String getFullName() {
        return message.userDetails.getFullName();
    }

    @Override
    public String getLastName() {
        return message.userDetails.getLastName();
    }

    @Override
    public String getObjectId() {
        return message.userDetails.getObjectId();
    }

    @Override
    public String getProfilePicLarge() {
        return message.userDetails.getProfilePicLarge();
    }

    @Override
    public String getProfilePicSquare() {
        return message.userDetails.getProfilePicSquare();
    }

    @Override
    public String getUserId() {
        // Unlike getObjectId, this reads the object id of the details' user; findParticipant
        // matches on either id.
        return message.userDetails.getUser().getObjectId();
    }

    @Override
    public boolean isTopGifter() {
        return message.userDetails.isTopGifter();
    }

    @Override
    public boolean isTopStreamer() {
        return message.userDetails.isTopStreamer();
    }

    @Override
    public boolean hasSentGift() {
        return false;
    }

    @Override
    public boolean isAdmin() {
        return false;
    }

    @Override
    public boolean isBanned() {
        return false;
    }

    @Override
    public boolean isBouncer() {
        return false;
    }

    @Override
    public boolean isDataAvailable() {
        return true;
    }
}
