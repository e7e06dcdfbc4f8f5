package io.wondrous.sns.battles.start;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import io.wondrous.sns.resources.StringResources;

/**
 * Explains battles, from the info button of the battle start sheet.
 */
public class BattlesInfoDialog extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Nothing is injected or sent back. OK has no listener, so pressing it only closes the
        // dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(StringResources.sns_battles_info_dialog_title)
                .setMessage(StringResources.sns_battles_info_dialog_message)
                .setPositiveButton(StringResources.btn_ok, null)
                .create();
    }
}
