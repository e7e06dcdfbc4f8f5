/*
 * Parse model for SNSChatMessage rows. The chat, participant, chatName and text fields are
 * required and fail with the key named when missing, while classification and type are optional
 * and read as null when absent.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSChatMessage")
public class ParseSnsChatMessage extends BaseSnsObject {

    public ParseSnsChat getChat() {
        return requireParseObject("chat");
    }

    public String getClassification() {
        return getSafeString("classification");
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
