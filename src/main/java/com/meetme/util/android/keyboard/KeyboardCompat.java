package com.meetme.util.android.keyboard;

import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardCompat {

    private KeyboardCompat() {
    }

    /**
     * Asks the input method manager to show the keyboard for the view; false without a view or
     * a manager.
     */
    public static boolean showSoftInput(View view, InputMethodManager inputMethodManager, int flags, ResultReceiver resultReceiver) {
        if (view == null || inputMethodManager == null) {
            return false;
        }
        // The manager's own answer is returned; a given receiver later hears whether the keyboard
        // was shown.
        return inputMethodManager.showSoftInput(view, flags, resultReceiver);
    }
}
