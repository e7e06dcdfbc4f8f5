/*
 * Holds every argument for one profile dialog and shows that dialog either inside a fragment or on
 * an activity. Both show paths first ask the launcher whether a dialog under the shared tag
 * already exists, and if one does they return without doing anything, so repeated calls don't
 * stack dialogs. The launcher supplies the dialog instance, and the fields are packed into a
 * Bundle through StreamerProfileDialogFragment.createArguments.
 */
package io.wondrous.sns.streamerprofile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.resources.ViewIds;

class ProfileDialogRequest implements ProfileDialogRouter.ProfileRequest {

    /**
     * Used both for the showing check and to create the dialog, so a subclass override of
     * createDialog applies here too.
     */
    final ProfileDialogLauncher launcher;

    final String networkUserId;
    final String objectId;
    final String socialNetworkName;
    final String userObjectId;
    final String source;
    final SnsVideo video;
    final String battleId;
    final String participantId;

    final boolean isFollowEnabled;
    final boolean isFavoriteEnabled;
    final boolean isReportEnabled;
    final boolean isMenuEnabled;
    final boolean isBouncerView;
    final boolean isBlockEnabled;
    final boolean isAddFriendEnabled;

    ProfileDialogRequest(ProfileDialogLauncher launcher, String networkUserId, String objectId, String socialNetworkName, String userObjectId, String source, SnsVideo video, String battleId, String participantId, boolean isFollowEnabled, boolean isFavoriteEnabled, boolean isReportEnabled, boolean isMenuEnabled, boolean isBouncerView, boolean isBlockEnabled, boolean isAddFriendEnabled) {
        this.launcher = launcher;
        this.networkUserId = networkUserId;
        this.objectId = objectId;
        this.socialNetworkName = socialNetworkName;
        this.userObjectId = userObjectId;
        this.source = source;
        this.video = video;
        this.battleId = battleId;
        this.participantId = participantId;
        this.isFollowEnabled = isFollowEnabled;
        this.isFavoriteEnabled = isFavoriteEnabled;
        this.isReportEnabled = isReportEnabled;
        this.isMenuEnabled = isMenuEnabled;
        this.isBouncerView = isBouncerView;
        this.isBlockEnabled = isBlockEnabled;
        this.isAddFriendEnabled = isAddFriendEnabled;
    }

    @Override
    public void showFragment(Fragment requestedFragment) {
        // Checks the same FragmentManager that show uses below, so the guard and the tag lookup
        // agree.
        if (!launcher.isShowing(requestedFragment)) {
            final Bundle arguments = StreamerProfileDialogFragment.createArguments(
                    networkUserId, objectId, socialNetworkName, userObjectId, source, video, battleId, participantId, isFollowEnabled, isFavoriteEnabled, isReportEnabled, isMenuEnabled, isBouncerView, isBlockEnabled, isAddFriendEnabled
            );
            final StreamerProfileDialogFragment dialog = launcher.createDialog();
            // Makes requestedFragment the target, under this request code, for any result the
            // dialog sends back.
            dialog.setTargetFragment(requestedFragment, ViewIds.sns_request_view_profile);
            // Arguments are set before show so the dialog has them when it is created.
            dialog.setArguments(arguments);
            dialog.show(requestedFragment.requireFragmentManager(), ProfileDialogLauncher.getTag());
        }
    }

    @Override
    public void showSupport(FragmentActivity activity) {
        // Uses isShowingIn2 rather than isShowingIn, because isShowingIn would dismiss an existing
        // dialog and report true.
        if (!launcher.isShowingIn2(activity)) {
            final Bundle arguments = StreamerProfileDialogFragment.createArguments(
                    networkUserId, objectId, socialNetworkName, userObjectId, source, video, battleId, participantId, isFollowEnabled, isFavoriteEnabled, isReportEnabled, isMenuEnabled, isBouncerView, isBlockEnabled, isAddFriendEnabled
            );
            final StreamerProfileDialogFragment dialog = launcher.createDialog();
            // There is no target fragment here, so the request code goes through withRequestCode
            // instead.
            dialog.withRequestCode(ViewIds.sns_request_view_profile);
            dialog.setArguments(arguments);
            dialog.show(launcher.getSupportFragmentManager(activity), ProfileDialogLauncher.getTag());
        }
    }
}
