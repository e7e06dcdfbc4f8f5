package io.wondrous.sns.data.model.broadcast.chat;

/**
 * This defines a generic Chat Message template
 */

public interface ChatMessage {

    /**
     * Text to show for this entry. The implementations here return the constructor argument as
     * given, which may be null.
     */
    String getMessage();

}
