/*
 * Static helper that reads the square profile picture from a chat message's participant, and
 * yields null when that message has no participant.
 */
package io.wondrous.sns.data.model.broadcast.chat;

public final class ParticipantChatMessageAvatars {

    public static String profilePicSquareOf(ParticipantChatMessage participantChatMessage) {
        return participantChatMessage.getParticipant() != null ? participantChatMessage.getParticipant().getProfilePicSquare() : null;
    }

}
