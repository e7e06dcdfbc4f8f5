/*
 * Contract for a component that is handed a ChatMessagesFragment through bind.
 */
package io.wondrous.sns.ui;

public interface ChatMessagesCallback {

    void bind(ChatMessagesFragment callback);
}
