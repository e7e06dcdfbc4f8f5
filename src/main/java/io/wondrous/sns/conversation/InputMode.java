/*
 * Input modes of the conversation screen; ConversationViewModel reports NONE as null.
 */
package io.wondrous.sns.conversation;

public enum InputMode {
    GALLERY,
    GIF,
    GIFT,
    PHOTO,
    STICKER,
    TEXT,
    VIDEO,
    NONE
}
