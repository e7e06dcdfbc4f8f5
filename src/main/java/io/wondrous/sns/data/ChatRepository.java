package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.Flowable;

import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsGiftMessage;

import java.util.List;

/**
 * Chat events, participants and messages tied to broadcasts and chats.
 */
public interface ChatRepository {

    Flowable<Event<SnsChatMessage>> messageEvents(@NonNull String broadcastId);

    Flowable<Event<SnsGiftMessage>> giftEvents(@NonNull String broadcastId);

    Flowable<Event<SnsChatParticipant>> participantEvents(@NonNull String broadcastId);

    /**
     * Fetch a paginated list of chat participants.
     *
     * @param chatId chat these participants belong to
     * @param startFromCursor pagination cursor to start from
     * @param limit maximum number of participants to fetch
     * @return a page of participants
     */
    Single<ScoredCollection<SnsChatParticipant>> getParticipants(@NonNull String chatId, String startFromCursor, int limit);

    Single<List<SnsChatMessage>> getChatMessages(@NonNull String chatId);

    Single<SnsChatMessage> sendText(@NonNull String chatId, @NonNull CharSequence text);

    Single<SnsChat> createChat(@NonNull String broadcastId, List<String> participantIds);

    Single<SnsChat> getChatByName(@NonNull String chatName);

    /**
     * The ban lasts expirySeconds.
     */
    Single<Boolean> banUser(String userIdToBan, int expirySeconds);
}
