/*
 * Holds one warning string as a ChatMessage, so a content warning can travel alongside ordinary
 * chat messages; getMessage returns it as given.
 */
package io.wondrous.sns.data.model.broadcast.chat;

public class ContentWarningChatMessage implements ChatMessage {

    private final String mWarning;

    public ContentWarningChatMessage(String warning) {
        mWarning = warning;
    }

    @Override
    public String getMessage() {
        return mWarning;
    }

    @Override
    public String toString() {
        // A null warning prints as "null" here, whereas getMessage would return null.
        return String.valueOf(mWarning);
    }
}
