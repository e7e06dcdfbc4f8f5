/*
 * Treats the send action from the keyboard in the attached text field as a request to send thanks
 * to fans and consumes it; any other action returns false, so the text view's default handling
 * applies.
 */
package io.wondrous.sns.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ViewersSearchEditorListener implements TextView.OnEditorActionListener {

    final BroadcastViewersFragment fragment;

    ViewersSearchEditorListener(BroadcastViewersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            fragment.sendThanksToFans();
            return true;
        }
        return false;
    }
}
