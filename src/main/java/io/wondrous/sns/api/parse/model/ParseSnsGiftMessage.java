/*
 * Parse model for SNSGiftMessage rows. Chat, participant, chatName and text are required and fail
 * with the key named when missing, while destinationUserId and type read as null when absent.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSGiftMessage")
public class ParseSnsGiftMessage extends BaseSnsObject {

    public ParseSnsChat getChat() {
        return requireParseObject("chat");
    }

    public String getDestinationUserId() {
        return getSafeString("destinationUserId");
    }

    public String getName() {
        return requireString("chatName");
    }

    public ParseSnsChatParticipant getParticipant() {
        return requireParseObject("participant");
    }

    public String getText() {
        return requireString("text");
    }

    public String getType() {
        return getSafeString("type");
    }
}
