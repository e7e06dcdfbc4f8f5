/*
 * On each global layout pass, updates the chat fragment's keyboard state from where the input
 * container sits, and pads a bottom view so that it fills the remaining height.
 */
package io.wondrous.sns.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChatMessagesFragment fragment;
    ChatLayoutListener(ChatMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (this.fragment.inputContainer != null) {
            final Rect rect = new Rect();
            this.fragment.inputContainer.getGlobalVisibleRect(rect);
            // A zero-height rect means the input is not on screen, so the keyboard state is left
            // as it was.
            if (rect.height() > 0) {
                this.fragment.setKeyboardVisible(rect.top < this.fragment.keyboardOffset);
            }
        }
        if (this.fragment.bottomPaddingView != null) {
            final Rect logoRect = new Rect();
            this.fragment.bottomPaddingView.getGlobalVisibleRect(logoRect);
            int requiredBottomPadding = this.fragment.fullHeight - logoRect.height();
            // The padding is fullHeight minus the visible height, e.g. 1920 - 1600 = 320; setting
            // it only on change keeps requestLayout from starting endless layout passes.
            if (this.fragment.bottomPaddingView.getPaddingBottom() != requiredBottomPadding) {
                this.fragment.bottomPaddingView.setPadding(0, 0, 0, requiredBottomPadding);
                this.fragment.bottomPaddingView.requestLayout();
            }
        }
    }
}
