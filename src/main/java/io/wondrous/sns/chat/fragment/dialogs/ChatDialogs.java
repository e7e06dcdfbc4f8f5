/*
 * Shows and hides the gifts-maintenance alert, keyed by the fragment tag "gifts_maintenance".
 * Showing is skipped while a fragment with that tag exists, so repeated maintenance errors give a
 * single dialog. Hiding dismisses by the same tag.
 */
package io.wondrous.sns.chat.fragment.dialogs;

import androidx.fragment.app.FragmentManager;

import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ResultDispatcher;

import io.wondrous.sns.resources.StringResources;

public class ChatDialogs {

    public static void showGiftsMaintenance(FragmentManager fm) {
        if (fm.findFragmentByTag("gifts_maintenance") == null) {
            new AlertDialogFragment.Builder()
                    .setTitleRes(StringResources.sns_live_gifts_maintenance_title)
                    .setMessageRes(StringResources.sns_live_gifts_maintenance_msg)
                    .setPositiveButtonRes(StringResources.btn_ok)
                    .show(fm, "gifts_maintenance");
        }
    }

    public static void hideGiftsMaintenance(FragmentManager fm) {
        ResultDispatcher.dismissByTag(fm, "gifts_maintenance");
    }
}
