/*
 * Read-only view of a chat sender: role flags, names, picture URLs and ids. isDataAvailable and
 * fetchIfNeeded, which returns an RxJava Single of a participant, serve callers that have to wait
 * for these fields.
 */
package io.wondrous.sns.data.model;

import io.reactivex.Single;

public interface SnsChatParticipant {

    Single<SnsChatParticipant> fetchIfNeeded();

    boolean isDataAvailable();

    boolean isAdmin();

    boolean isBanned();

    boolean isBouncer();

    SnsChat getChat();

    String getProfilePicLarge();

    String getProfilePicSquare();

    boolean isTopGifter();

    boolean isTopStreamer();

    boolean hasSentGift();

    String getUserId();

    String getFullName();

    String getFirstName();

    String getLastName();

    String getObjectId();

    String getChatName();
}
