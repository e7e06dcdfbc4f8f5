/*
 * Wraps one message string as a ChatMessage; getMessage returns it exactly as given, while
 * toString turns a null message into the text "null".
 */
package io.wondrous.sns.data.model.broadcast.chat;

public class BannedChatMessage implements ChatMessage {

    private final String mMessage;

    public BannedChatMessage(String message) {
        mMessage = message;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        // String.valueOf keeps toString from returning null: a null message prints as "null".
        return String.valueOf(mMessage);
    }
}
