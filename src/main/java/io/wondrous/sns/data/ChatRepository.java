package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import f.b.D;
import f.b.i_2;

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

    i_2<Event<SnsChatMessage>> messageEvents(@NonNull String broadcastId);

    i_2<Event<SnsGiftMessage>> giftEvents(@NonNull String broadcastId);

    i_2<Event<SnsChatParticipant>> participantEvents(@NonNull String broadcastId);

    /**
     * Fetch a paginated list of chat participants.
     *
     * @param chatId chat these participants belong to
     * @param startFromCursor pagination cursor to start from
     * @param limit maximum number of participants to fetch
     * @return a page of participants
     */
    D<ScoredCollection<SnsChatParticipant>> getParticipants(@NonNull String chatId, String startFromCursor, int limit);

    D<List<SnsChatMessage>> getChatMessages(@NonNull String chatId);

    D<SnsChatMessage> sendText(@NonNull String chatId, @NonNull CharSequence text);

    D<SnsChat> createChat(@NonNull String broadcastId, List<String> participantIds);

    D<SnsChat> getChatByName(@NonNull String chatName);

    /**
     * The ban lasts expirySeconds.
     */
    D<Boolean> banUser(String userIdToBan, int expirySeconds);
}
