/*
 * Gift chat entry with the same getters as SnsChatMessage except classification, plus a
 * destination user id.
 */
package io.wondrous.sns.data.model;

import java.util.Date;

public interface SnsGiftMessage {

    String getType();

    String getText();

    SnsChatParticipant getParticipant();

    SnsChat getChat();

    String getName();

    String getDestinationUserId();

    Date getCreatedAt();
}
