package com.meetme.util.android.input;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meetme.util.android.keyboard.KeyboardCompat;

/**
 * Helpers to show and hide the soft keyboard.
 */
public abstract class KeyboardUtils {

    /**
     * Shared by every method here and set by whichever call runs first; it is never reset.
     */
    private static InputMethodManager cachedInputMethodManager;

    /**
     * Shows the soft keyboard for the view with the given flags. If you are unsure, utilize {@link #showSoftInputDefault(android.view.View)}
     * @see android.view.inputmethod.InputMethodManager#showSoftInput(View, int, ResultReceiver)
     */
    public static boolean showSoftInput(View view, int flags, ResultReceiver resultReceiver) {
        if (view == null) {
            return false;
        }
        return showSoftInputWithContext(view.getContext(), view, flags, resultReceiver);
    }

    /**
     * Standard version which uses {@link InputMethodManager#SHOW_IMPLICIT}
     */
    public static boolean showSoftInputDefault(View view) {
        return showSoftInputWithFlags(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The context is only used when no manager has been cached yet.
     */
    public static boolean showSoftInputWithContext(Context context, View view, int flags, ResultReceiver resultReceiver) {
        if (cachedInputMethodManager == null) {
            cachedInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return showSoftInputWithManager(cachedInputMethodManager, view, flags, resultReceiver);
    }

    /**
     * Facade to {@link #showSoftInput(View, int, ResultReceiver)} without a ResultReceiver present
     */
    public static boolean showSoftInputWithFlags(View view, int flags) {
        return showSoftInput(view, flags, null);
    }

    /**
     * Shows the soft keyboard using the given manager, taking a hardware keyboard into account.
     * @see InputMethodManager#showSoftInput(View, int, ResultReceiver)
     */
    public static boolean showSoftInputWithManager(InputMethodManager inputMethodManager, View view, int flags, ResultReceiver resultReceiver) {
        // The first manager passed in becomes the shared one, but this call still uses the manager
        // it was given.
        if (cachedInputMethodManager == null) {
            cachedInputMethodManager = inputMethodManager;
        }
        if (view != null) {
            Configuration configuration = view.getResources().getConfiguration();
            // an exposed hardware keyboard makes the soft keyboard unnecessary
            if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
                return false;
            }
            // When keys exist but are hidden, SHOW_FORCED replaces whatever flags the caller
            // passed.
            if (configuration.keyboard != Configuration.KEYBOARD_NOKEYS &&
                configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                flags = InputMethodManager.SHOW_FORCED;
            }
        }
        // The view may be null here, in which case the configuration checks are skipped.
        return KeyboardCompat.showSoftInput(view, inputMethodManager, flags, resultReceiver);
    }

    /**
     * Hides the soft keyboard for the activity's focused view
     */
    public static boolean hideSoftInputFromActivity(Activity activity) {
        if (activity != null) {
            View focusView = activity.getCurrentFocus();
            return hideSoftInputFromView(focusView);
        }
        return false;
    }

    /**
     * Hide any soft input for the specified view.
     */
    public static boolean hideSoftInputFromView(View view) {
        if (view == null) {
            return false;
        }
        // Flags stay 0 unless the device reports no keys, in which case HIDE_NOT_ALWAYS is used.
        int flags = 0;
        Configuration configuration = view.getResources().getConfiguration();
        if (configuration.keyboard == Configuration.KEYBOARD_NOKEYS) {
            flags = InputMethodManager.HIDE_NOT_ALWAYS;
        }
        return hideSoftInputFromWindow(view, flags);
    }

    /**
     * @see InputMethodManager#hideSoftInputFromWindow(android.os.IBinder, int)
     */
    public static boolean hideSoftInputFromWindow(View view, int flags) {
        if (view == null) {
            return false;
        }
        if (cachedInputMethodManager == null) {
            cachedInputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The view's window token is passed as is, including when the view is not attached to a
        // window.
        return cachedInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}
