/*
 * Chat message built from a message and text, both passed unchanged to UserJoinMessageWrapper.
 */
package io.wondrous.sns;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsChatMessage;

public class TextChatMessage extends UserJoinMessageWrapper {
    public TextChatMessage(@NonNull SnsChatMessage message, String text) {
        super(message, text);
    }
}
