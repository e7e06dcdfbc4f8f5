/*
 * Updates the send button after each edit to the chat input, reading the button, chat manager and
 * broadcasting flag from the owning MiniProfileBottomSheet. When photo messages are allowed, the
 * button stays visible and switches between the send and camera icons. Otherwise it runs the
 * sheet's slide-down animation when text appears and its slide-up animation when the text is
 * cleared.
 */
package io.wondrous.sns.miniprofile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import io.wondrous.sns.resources.DrawableRes;

class SendButtonWatcher implements TextWatcher {

    final MiniProfileBottomSheet chatFragment;

    SendButtonWatcher(MiniProfileBottomSheet chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // A single space counts as text, since TextUtils.isEmpty only checks the length.
        final boolean hasText = !TextUtils.isEmpty(text.toString());
        final ImageButton sendButton = chatFragment.sendButton;
        // Checked again on every edit, so the button can switch modes while the user types.
        if (chatFragment.chatManager.canSendPhotoMessageFromStream(chatFragment.isBroadcasting)) {
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setImageResource(hasText ? DrawableRes.ic_action_send :
                    DrawableRes.sns_ic_camera);
        } else if (hasText != (sendButton.getVisibility() == View.VISIBLE)) {
            // Animate only when the button's visibility has to change
            sendButton.clearAnimation();
            if (hasText) {
                sendButton.setVisibility(View.VISIBLE);
                sendButton.startAnimation(chatFragment.getSlideDownAnimation());
            } else {
                sendButton.startAnimation(chatFragment.createSlideUpAnimation(sendButton));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
