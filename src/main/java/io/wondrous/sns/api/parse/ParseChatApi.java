/*
 * Reaches the chat features of the Parse backend in two ways: one-shot cloud functions for
 * creating and reading chats, reading messages and participants, sending text and banning users,
 * and live-query streams of participant, gift and message changes. Cloud calls go through the
 * shared ParseClient and return Singles that run only on subscription. Streams go through an
 * RxLiveQuery the class builds itself. Chats are addressed by name, sent as "groupName" to
 * functions and matched on "chatName" in live queries.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import androidx.annotation.NonNull;

import com.parse.ParseQuery;

import io.reactivex.Single;
import io.reactivex.Flowable;

import io.wondrous.sns.api.parse.model.ParseSnsChat;
import io.wondrous.sns.api.parse.model.ParseSnsChatMessage;
import io.wondrous.sns.api.parse.model.ParseSnsChatParticipant;
import io.wondrous.sns.api.parse.model.ParseSnsGiftMessage;
import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.rx.RxLiveQuery;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;
import io.wondrous.sns.callbacks.AuthCallback2;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseChatApi {

    public static final String KEY_COLLECTION_PARTICIPANTS = "participants";

    private final ParseClient mParseClient;

    private final RxLiveQuery mRxLiveQuery;

    @Inject
    public ParseChatApi(ParseClient parseClient, Context context, AuthCallback2 authCallback2) {
        mParseClient = parseClient;
        // Built here from the context and auth callback rather than injected, so each ParseChatApi
        // has its own.
        mRxLiveQuery = new RxLiveQuery(context, authCallback2);
    }

    public Single<ParseSnsChat> createChat(@NonNull String chatName, List<String> otherUsers) {
        return ParseRequest.function("sns-chat:createChat")
                           .param("groupName", chatName)
                           .param("otherUserIds", otherUsers)
                           .single(mParseClient);
    }

    public Single<ParseSnsChat> getChatByName(@NonNull String chatName) {
        return ParseRequest.function("sns-chat:getChatByName")
                           .param("groupName", chatName)
                           .single(mParseClient);
    }

    public Single<List<ParseSnsChatMessage>> getChatMessages(@NonNull String chatName) {
        return ParseRequest.function("sns-chat:getMessages")
                           .param("groupName", chatName)
                           .single(mParseClient);
    }

    /**
     * Unlike the bouncer listing, cursor is sent as "score" without a default, so a null cursor is
     * not replaced with "0".
     */
    public Single<Map<String, Object>> getParticipants(@NonNull String chatName, String cursor, int pageSize) {
        return ParseRequest.function("sns-chat:getParticipantsByName")
                           .param("groupName", chatName)
                           .param("score", cursor)
                           .param("pageSize", pageSize)
                           .single(mParseClient);
    }

    /**
     * message is a CharSequence and is passed to the request unchanged.
     */
    public Single<ParseSnsChatMessage> sendText(@NonNull String chatName, @NonNull CharSequence message) {
        return ParseRequest.function("sns-chat:sendText")
                           .param("groupName", chatName)
                           .param("message", message)
                           .single(mParseClient);
    }

    /**
     * durationMins goes out as "banLength" with no conversion.
     */
    public Single<Boolean> banUser(String userId, int durationMins) {
        return ParseRequest.function("sns-chat:banChatParticipantClient")
                           .param("userId", userId)
                           .param("banLength", durationMins)
                           .single(mParseClient);
    }

    public Flowable<ParseLiveEvent<ParseSnsChatParticipant>> participantEvents(@NonNull String chatName) {
        ParseQuery<ParseSnsChatParticipant> query = ParseQuery.getQuery(ParseSnsChatParticipant.class);
        query.whereEqualTo("chatName", chatName);
        // Messages, gifts and participants each use their own query on the same "chatName" field,
        // with the chat name also passed to events.
        return mRxLiveQuery.events(chatName, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsGiftMessage>> giftEvents(@NonNull String chatName) {
        ParseQuery<ParseSnsGiftMessage> query = ParseQuery.getQuery(ParseSnsGiftMessage.class);
        query.whereEqualTo("chatName", chatName);
        return mRxLiveQuery.events(chatName, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsChatMessage>> messageEvents(@NonNull String chatName) {
        ParseQuery<ParseSnsChatMessage> query = ParseQuery.getQuery(ParseSnsChatMessage.class);
        query.whereEqualTo("chatName", chatName);
        return mRxLiveQuery.events(chatName, query);
    }
}
