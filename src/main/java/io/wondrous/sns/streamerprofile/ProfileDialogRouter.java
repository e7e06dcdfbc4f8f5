/*
 * Contract for opening a streamer profile. createRequest bundles the profile's ids and feature
 * flags into a ProfileRequest, which then shows the profile in a fragment or an activity.
 */
package io.wondrous.sns.streamerprofile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.data.model.SnsVideo;

public interface ProfileDialogRouter {

    /**
     * Fallback router that shows nothing and never reports a dialog as showing.
     */
    ProfileDialogRouter DEFAULT = new NoOpProfileDialogRouter();

    ProfileRequest createRequest(@NonNull String networkUserId, @NonNull String objectId, @NonNull String socialNetworkName, @NonNull String userObjectId, @NonNull String source, SnsVideo video, String battleId, String participantId, boolean isFollowEnabled, boolean isFavoriteEnabled, boolean isReportEnabled, boolean isMenuEnabled, boolean isBouncerView, boolean isBlockEnabled, boolean isAddFriendEnabled);

    boolean isShowing(Fragment requestedFragment);

    boolean isShowingIn(FragmentActivity activity);

    interface ProfileRequest {
        void showFragment(Fragment requestedFragment);

        void showSupport(FragmentActivity activity);
    }
}
