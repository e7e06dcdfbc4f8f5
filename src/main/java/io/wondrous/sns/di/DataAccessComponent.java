/*
 * Declares a component that exposes a ChatInputComponent and is created through a builder that
 * takes no arguments.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.chat.di.ChatInputComponent;

public interface DataAccessComponent {

    ChatInputComponent getDataComponent();

    interface DataAccessBuilder {
        DataAccessComponent build();
    }
}
