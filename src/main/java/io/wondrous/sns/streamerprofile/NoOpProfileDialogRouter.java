/*
 * Router that shows nothing. Every request it creates ignores its arguments and has show calls
 * that do nothing, and the router never reports a dialog as showing.
 */
package io.wondrous.sns.streamerprofile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.data.model.SnsVideo;

class NoOpProfileDialogRouter implements ProfileDialogRouter {

    @Override
    public ProfileRequest createRequest(@NonNull String networkUserId, @NonNull String objectId, @NonNull String socialNetworkName, @NonNull String userObjectId, @NonNull String source, SnsVideo video, String battleId, String participantId, boolean isFollowEnabled, boolean isFavoriteEnabled, boolean isReportEnabled, boolean isMenuEnabled, boolean isBouncerView, boolean isBlockEnabled, boolean isAddFriendEnabled) {
        return new NoOpProfileRequest(this);
    }

    @Override
    public boolean isShowing(Fragment requestedFragment) {
        // Always false, so callers that check first still go on to make a request, and that
        // request does nothing.
        return false;
    }

    @Override
    public boolean isShowingIn(FragmentActivity activity) {
        return false;
    }
}
