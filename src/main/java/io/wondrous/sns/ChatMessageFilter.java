/*
 * A permission checker that answers false for every gated action, so each action it guards is
 * refused.
 */
package io.wondrous.sns;

import androidx.annotation.NonNull;

import io.wondrous.sns.n.ActionPermissionChecker;
import io.wondrous.sns.n.GatedAction;

class ChatMessageFilter implements ActionPermissionChecker {

    final BaseHostAppConfig owner;

    ChatMessageFilter(BaseHostAppConfig owner) {
        this.owner = owner;
    }

    @Override
    public boolean isAllowed(@NonNull GatedAction action) {
        return false;
    }

}
