/*
 * Keeps the chat send button in step with the typed text each time the input changes. If the chat
 * helper allows photo messages while streaming, the button stays visible and only its icon
 * changes. Otherwise the button slides in or out, using animations from the owner dialog. It does
 * this only when text presence and button visibility disagree.
 */
package io.wondrous.sns.miniprofile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import io.wondrous.sns.resources.DrawableRes;

class ChatInputTextWatcher implements TextWatcher {
    final MiniProfileDialog owner;

    ChatInputTextWatcher(final MiniProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Only whether any text exists matters, so the before and on-change callbacks below are
        // left empty.
        final boolean hasMessageText = !TextUtils.isEmpty(s.toString());
        final ImageButton sendButton = this.owner.sendButton;
        if (this.owner.chatHelper.canSendPhotoMessageFromStream(this.owner.isBroadcasting)) {
            sendButton.setVisibility(View.VISIBLE);
            // Text present shows the send icon. An empty field shows the camera icon, so the same
            // button sends a photo.
            sendButton.setImageResource(hasMessageText ? DrawableRes.ic_action_send : DrawableRes.sns_ic_camera);
        } else {
            // INVISIBLE counts as not visible here, like GONE.
            final boolean chatButtonVisible = (sendButton.getVisibility() == View.VISIBLE);

            // Example: the first typed character with the button hidden gives true versus false,
            // so the button slides in. Later characters give true versus true, so nothing
            // restarts.
            if (hasMessageText != chatButtonVisible) {
                // Clearing first stops a half-finished slide from competing with the new one.
                sendButton.clearAnimation();

                if (hasMessageText) {
                    sendButton.setVisibility(View.VISIBLE);
                    sendButton.startAnimation(this.owner.getSlideDownAnimation());
                } else {
                    sendButton.startAnimation(this.owner.getSlideUpAnimation(sendButton));
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

}
