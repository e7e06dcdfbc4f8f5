/*
 * Holds every argument of a mini-profile launch until a host fragment or activity is ready, then
 * asks the launcher to show the dialog with them. It is the Callback returned by
 * ProfileDialogLauncherImpl.prepareLaunch. The caller invokes onFragmentReady or onActivityReady,
 * and each one shows the dialog through the matching fragment manager. It does so only if no
 * fragment with the launcher's tag is already there, so repeated ready signals do not stack
 * dialogs.
 */
package io.wondrous.sns.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.data.model.SnsVideo;

class PendingLaunch implements ProfileDialogLauncher.Callback {

    /**
     * The fields mirror showDialog's parameters in the same order and are passed unchanged.
     */
    final ProfileDialogLauncherImpl launcher;
    final String userId;
    final String participantId;
    final SnsVideo video;
    final String followSource;
    final boolean isBroadcasting;
    final boolean isViewingBroadcaster;
    final boolean isBouncer;
    final boolean isOwnProfile;
    final boolean showFollowButton;
    final boolean showSayHiButton;
    final boolean showFavoriteButton;
    final boolean showReportButton;
    final String battleId;

    PendingLaunch(ProfileDialogLauncherImpl launcher, String userId, String participantId,
                  SnsVideo video, String followSource, boolean isBroadcasting, boolean isViewingBroadcaster,
                  boolean isBouncer, boolean isOwnProfile, boolean showFollowButton, boolean showSayHiButton,
                  boolean showFavoriteButton, boolean showReportButton, String battleId) {
        this.launcher = launcher;
        this.userId = userId;
        this.participantId = participantId;
        this.video = video;
        this.followSource = followSource;
        this.isBroadcasting = isBroadcasting;
        this.isViewingBroadcaster = isViewingBroadcaster;
        this.isBouncer = isBouncer;
        this.isOwnProfile = isOwnProfile;
        this.showFollowButton = showFollowButton;
        this.showSayHiButton = showSayHiButton;
        this.showFavoriteButton = showFavoriteButton;
        this.showReportButton = showReportButton;
        this.battleId = battleId;
    }

    @Override
    public void onFragmentReady(Fragment fragment) {
        // The fragment path goes through requireFragmentManager, which throws if the fragment is
        // not attached to a manager.
        if (!launcher.hasDialog(fragment)) {
            launcher.showDialog(launcher.getFragmentManager(fragment), userId, participantId, video, followSource, isBroadcasting,
                    isViewingBroadcaster, isBouncer, isOwnProfile, showFollowButton, showSayHiButton, showFavoriteButton, showReportButton, battleId);
        }
    }

    @Override
    public void onActivityReady(FragmentActivity activity) {
        // The activity path looks in, and shows through, the activity's support fragment manager.
        if (!launcher.hasDialog(activity)) {
            launcher.showDialog(launcher.getSupportFragmentManager(activity), userId, participantId, video, followSource, isBroadcasting,
                    isViewingBroadcaster, isBouncer, isOwnProfile, showFollowButton, showSayHiButton, showFavoriteButton, showReportButton, battleId);
        }
    }
}
