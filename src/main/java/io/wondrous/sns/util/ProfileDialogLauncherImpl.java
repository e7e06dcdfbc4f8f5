/*
 * Shows, finds and dismisses the mini-profile dialog, looking it up in a fragment manager by one
 * fixed tag. prepareLaunch only packs the arguments into a PendingLaunch. When that callback
 * fires, it calls hasDialog and then showDialog. showDialog builds the argument bundle and shows
 * either the legacy dialog or the bottom sheet, depending on useLegacyDialog. Fragment-based calls
 * use the fragment's manager and activity-based calls the activity's support manager, so each
 * lookup sees only dialogs added to that manager. Dismissal delegates to the found dialog type's
 * own close method.
 */
package io.wondrous.sns.util;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.R;
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.miniprofile.MiniProfileBottomSheet;
import io.wondrous.sns.miniprofile.MiniProfileDialog;

public class ProfileDialogLauncherImpl implements ProfileDialogLauncher {

    /**
     * The legacy dialog's simple name is the tag for both dialog types, so hasDialog and
     * dismissDialog find whichever one was shown.
     */
    private static final String DIALOG_TAG = MiniProfileDialog.class.getSimpleName();
    /**
     * A shared instance: calling setUseLegacyDialog on it changes the dialog type for every caller
     * that uses it.
     */
    public static final ProfileDialogLauncher DEFAULT = new ProfileDialogLauncherImpl();

    /**
     * False by default, so createDialog returns the bottom sheet unless the legacy dialog is
     * turned on.
     */
    private boolean useLegacyDialog = false;

    @Override
    public Callback prepareLaunch(@NonNull String userId, String participantId, SnsVideo video, String followSource, boolean isBroadcasting, boolean isViewingBroadcaster, boolean isBouncer, boolean showReportButton, String battleId) {
        // This overload always passes false for isOwnProfile and true for the follow, say-hi and
        // favorite buttons.
        return prepareLaunch(userId, participantId, video, followSource, isBroadcasting, isViewingBroadcaster, isBouncer,
                false, true, true, true, showReportButton, battleId);
    }

    @Override
    public Callback prepareLaunch(@NonNull String userId, String participantId, SnsVideo video, String followSource, boolean isBroadcasting, boolean isViewingBroadcaster, boolean isBouncer, boolean isOwnProfile, boolean showFollowButton, boolean showSayHiButton, boolean showFavoriteButton, boolean showReportButton, String battleId) {
        return new PendingLaunch(this, userId, participantId, video, followSource, isBroadcasting, isViewingBroadcaster, isBouncer, isOwnProfile, showFollowButton, showSayHiButton, showFavoriteButton, showReportButton, battleId);
    }

    final void showDialog(FragmentManager fragmentManager, @NonNull String userId, String participantId, SnsVideo video, String followSource, boolean isBroadcasting, boolean isViewingBroadcaster, boolean isBouncer, boolean isOwnProfile, boolean showFollowButton, boolean showSayHiButton, boolean showFavoriteButton, boolean showReportButton, String battleId) {
        // The argument order here differs from this method's own: participantId is passed last.
        Bundle args = MiniProfileDialog.createArguments(userId, isBroadcasting, video, followSource,
                isViewingBroadcaster, isBouncer, isOwnProfile, showFollowButton, showSayHiButton, showFavoriteButton, showReportButton, battleId, participantId);
        BaseBottomSheetDialogFragment2 profileDialog = createDialog();
        profileDialog.setTargetFragment(null, R.id.sns_request_view_profile);
        profileDialog.setArguments(args);
        // The dialog is added under DIALOG_TAG, which is the tag hasDialog and dismissDialog
        // search for.
        profileDialog.show(fragmentManager, DIALOG_TAG);
    }
    FragmentManager getFragmentManager(Fragment fragment) {
        // Throws if the fragment is not attached to a fragment manager, so every fragment-based
        // method needs an attached fragment.
        return fragment.requireFragmentManager();
    }
    FragmentManager getSupportFragmentManager(FragmentActivity activity) {
        return activity.getSupportFragmentManager();
    }

    @Override
    public boolean hasDialog(FragmentActivity activity) {
        return hasDialog(getSupportFragmentManager(activity));
    }

    private boolean hasDialog(FragmentManager fm) {
        return fm.findFragmentByTag(DIALOG_TAG) != null;
    }

    @Override
    public boolean dismissDialog(Fragment fragment) {
        return dismissDialog(getFragmentManager(fragment));
    }

    @Override
    public boolean hasDialog(Fragment fragment) {
        return hasDialog(getFragmentManager(fragment));
    }

    @Override
    public boolean dismissDialog(FragmentActivity activity) {
        return dismissDialog(getSupportFragmentManager(activity));
    }
    private boolean dismissDialog(FragmentManager fm) {
        Fragment df = fm.findFragmentByTag(DIALOG_TAG);
        // The legacy type is checked first. Anything else under the tag, or nothing at all,
        // returns false without dismissing.
        if (df instanceof MiniProfileDialog) {
            ((MiniProfileDialog) df).closeProfile();
            return true;
        } else if (df instanceof MiniProfileBottomSheet) {
            ((MiniProfileBottomSheet) df).dismissSheet();
            return true;
        }

        return false;
    }

    public void setUseLegacyDialog(boolean useLegacyDialog) {
        this.useLegacyDialog = useLegacyDialog;
    }

    /**
     * Protected so a subclass can supply another dialog; whatever it returns must be a
     * BaseBottomSheetDialogFragment2 so showDialog can show it.
     */
    protected BaseBottomSheetDialogFragment2 createDialog() {
        return useLegacyDialog ? new MiniProfileDialog() : new MiniProfileBottomSheet();
    }
}
