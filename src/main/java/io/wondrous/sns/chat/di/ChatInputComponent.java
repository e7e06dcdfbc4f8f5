/*
 * Injection entry point that fills ChatInputFragment's injected fields.
 */
package io.wondrous.sns.chat.di;

import io.wondrous.sns.chat.fragment.ChatInputFragment;

public interface ChatInputComponent {
    void inject(ChatInputFragment chatInputFragment);
}
