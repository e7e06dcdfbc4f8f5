/*
 * Records the pressed dialog button as the owning fragment's result code and forwards the click to
 * the matching listener stored in the config, if one is set.
 */
package com.meetme.util.android;

import android.content.DialogInterface;

/** Fire listeners for positive, negative and neutral button presses */
class DialogClickListener implements DialogInterface.OnClickListener {
    final AlertDialogFragment owner;

    final AlertDialogFragment.Builder.Config config;

    DialogClickListener(AlertDialogFragment owner, AlertDialogFragment.Builder.Config config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before any listener runs, so onDismiss dispatches the button constant, such as
        // BUTTON_POSITIVE, instead of RESULT_CANCELED. A which value outside the three buttons
        // still changes the result code and calls no listener.
        owner.resultCode = which;

        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                if (config.negativeListener != null) {
                    config.negativeListener.onClick(dialog, which);
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if (config.neutralListener != null) {
                    config.neutralListener.onClick(dialog, which);
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if (config.positiveListener != null) {
                    config.positiveListener.onClick(dialog, which);
                }
                break;
        }
    }
}
