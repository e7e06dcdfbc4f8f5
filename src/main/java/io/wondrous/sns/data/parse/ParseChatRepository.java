/*
 * Adapts the Parse chat API to ChatRepository. One-shot calls return a Single whose result is
 * converted to app models through the ParseConverter. The gift, message and participant methods
 * return Flowables whose items become typed Events. Only banUser replaces API errors with the
 * converter's errors; every other call lets failures pass through as raised.
 */
package io.wondrous.sns.data.parse;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.Flowable;

import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.api.parse.model.ParseSnsChatMessage;
import io.wondrous.sns.api.parse.model.ParseSnsChatParticipant;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.List;

public class ParseChatRepository implements ChatRepository {

    private final ParseChatApi mChatApi;
    private final ParseConverter mConverter;

    public ParseChatRepository(ParseConverter converter, ParseChatApi chatApi) {
        mChatApi = chatApi;
        mConverter = converter;
    }

    @Override
    public Single<Boolean> banUser(String videoId, int userId) {
        // The user id is an int here while the video id is a string; both are forwarded as given.
        return mChatApi.banUser(videoId, userId)
            .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<SnsChat> createChat(@NonNull String videoId, List<String> participants) {
        // The participant list is passed as given; a null or empty list is not checked here.
        return mChatApi.createChat(videoId, participants)
            .map(mConverter::convert);
    }

    @Override
    public Single<SnsChat> getChatByName(@NonNull String videoId) {
        return mChatApi.getChatByName(videoId)
            .map(mConverter::convert);
    }

    @Override
    public Single<List<SnsChatMessage>> getChatMessages(@NonNull String videoId) {
        return mChatApi.getChatMessages(videoId)
            .map(messages -> {
                // The list is sized to the message count, and messages are converted one at a time
                // in the order the API returned them, so an empty list yields an empty result.
                List<SnsChatMessage> chatMessages = new ArrayList<>(messages.size());
                for (ParseSnsChatMessage message : messages) {
                    chatMessages.add(mConverter.convert(message));
                }
                return chatMessages;
            });
    }

    @Override
    public Single<ScoredCollection<SnsChatParticipant>> getParticipants(@NonNull String broadcastId, String cursor, int limit) {
        return mChatApi.getParticipants(broadcastId, cursor, limit)
            .map(map -> {
                // Items are read from the "participants" entry of the raw map, and the
                // collection's score is carried into the ScoredCollection along with the converted
                // list.
                PaginatedCollection paginatedCollection = new PaginatedCollection<>(map, "participants");
                List<SnsChatParticipant> participants = new ArrayList<>(paginatedCollection.getObjects().size());
                // Each entry is expected to be a Parse participant; any other element type throws
                // inside the map and ends the Single with that error.
                for (ParseSnsChatParticipant participant : (List<ParseSnsChatParticipant>) paginatedCollection.getObjects()) {
                    participants.add(mConverter.convert(participant));
                }
                return new ScoredCollection<>(participants, paginatedCollection.getScore());
            });
    }

    @Override
    public Flowable<Event<SnsGiftMessage>> giftEvents(@NonNull String videoId) {
        // The gift, message and participant streams each convert the object and the event kind
        // separately to build a typed Event.
        return mChatApi.giftEvents(videoId)
            .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Flowable<Event<SnsChatMessage>> messageEvents(@NonNull String videoId) {
        return mChatApi.messageEvents(videoId)
            .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Flowable<Event<SnsChatParticipant>> participantEvents(@NonNull String broadcastId) {
        return mChatApi.participantEvents(broadcastId)
            .map(event -> new Event<>(mConverter.convert(event.object), mConverter.convert(event.event)));
    }

    @Override
    public Single<SnsChatMessage> sendText(@NonNull String videoId, @NonNull CharSequence message) {
        // The caller receives the API's returned message, converted, rather than the CharSequence
        // it passed in.
        return mChatApi.sendText(videoId, message)
            .map(mConverter::convert);
    }

}
