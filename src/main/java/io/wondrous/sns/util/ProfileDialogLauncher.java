/*
 * A contract for showing, checking and dismissing the mini-profile dialog from a fragment or an
 * activity. prepareLaunch shows nothing itself. It returns a Callback that the caller triggers
 * once its host fragment or activity is ready.
 */
package io.wondrous.sns.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.data.model.SnsVideo;

public interface ProfileDialogLauncher {

    boolean hasDialog(Fragment fragment);
    boolean dismissDialog(FragmentActivity activity);
    boolean dismissDialog(Fragment fragment);
    boolean hasDialog(FragmentActivity activity);
    /**
     * The shorter overload leaves isOwnProfile and the follow, say-hi and favorite flags to the
     * implementation.
     */
    Callback prepareLaunch(@NonNull String userId, String participantId, SnsVideo video, String followSource, boolean isBroadcasting, boolean isViewingBroadcaster, boolean isBouncer, boolean showReportButton, String battleId);
    Callback prepareLaunch(@NonNull String userId, String participantId, SnsVideo video, String followSource, boolean isBroadcasting, boolean isViewingBroadcaster, boolean isBouncer, boolean isOwnProfile, boolean showFollowButton, boolean showSayHiButton, boolean showFavoriteButton, boolean showReportButton, String battleId);

    interface Callback {
        void onFragmentReady(Fragment fragment);
        void onActivityReady(FragmentActivity activity);
    }
}
