/*
 * Routes profile requests to StreamerProfileDialogFragment and checks whether one is already
 * showing. All lookups and shows use one fixed tag, so a dialog shown through ProfileDialogRequest
 * is found by isShowing, isShowingIn and isShowingIn2 in the same FragmentManager. openProfile is
 * a shortcut that fills a request from user details on the shared INSTANCE.
 */
package io.wondrous.sns.streamerprofile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

public class ProfileDialogLauncher implements ProfileDialogRouter {

    private static final String dialogTag = "Q";

    public static final ProfileDialogLauncher INSTANCE = new ProfileDialogLauncher();

    static String getTag() {
        return dialogTag;
    }

    /**
     * Subclasses can override this to supply a different dialog. Both show paths in
     * ProfileDialogRequest create their dialog here.
     */
    protected StreamerProfileDialogFragment createDialog() {
        return new StreamerProfileDialogFragment();
    }

    final FragmentManager getSupportFragmentManager(FragmentActivity activity) {
        return activity.getSupportFragmentManager();
    }

    private FragmentManager requireFragmentManager(Fragment requestedFragment) {
        return requestedFragment.requireFragmentManager();
    }

    /**
     * Only looks in the activity's manager and dismisses nothing. showSupport uses this check so
     * that the check has no side effect.
     */
    public boolean isShowingIn2(final FragmentActivity activity) {
        return getSupportFragmentManager(activity).findFragmentByTag(dialogTag) != null;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public ProfileRequest createRequest(@NonNull String networkUserId, @NonNull String objectId, @NonNull String socialNetworkName, @NonNull String userObjectId, @NonNull String source, SnsVideo video, String battleId, String participantId, boolean isFollowEnabled, boolean isFavoriteEnabled, boolean isReportEnabled, boolean isMenuEnabled, boolean isBouncerView, boolean isBlockEnabled, boolean isAddFriendEnabled) {
        return new ProfileDialogRequest(this, networkUserId, objectId, socialNetworkName, userObjectId, source, video, battleId, participantId, isFollowEnabled, isFavoriteEnabled, isReportEnabled, isMenuEnabled, isBouncerView, isBlockEnabled, isAddFriendEnabled);
    }

    @Override
    public boolean isShowing(Fragment requestedFragment) {
        // requireFragmentManager throws IllegalStateException if the fragment is not attached.
        return requireFragmentManager(requestedFragment).findFragmentByTag(dialogTag) != null;
    }

    @Override
    public boolean isShowingIn(FragmentActivity activity) {
        Fragment fragment = getSupportFragmentManager(activity).findFragmentByTag(dialogTag);
        // Unlike isShowingIn2, a profile dialog found here is dismissed before true is returned.
        // Another fragment under the same tag counts as not showing.
        if (fragment instanceof StreamerProfileDialogFragment) {
            ((StreamerProfileDialogFragment) fragment).dismissProfile();
            return true;
        }
        return false;
    }

    public static void openProfile(Fragment requestFragment, @NonNull SnsUserDetails userDetails,
                                   String login, boolean isAddFriendEnabled) {
        // Fixed flags: no video, battle or participant, follow off, favorite on, report off, menu
        // on, bouncer view on and block off. The login goes in as the source.
        INSTANCE.createRequest(
                userDetails.getNetworkUserId(),
                userDetails.getObjectId(),
                userDetails.getSocialNetwork().name(),
                userDetails.getUser().getObjectId(),
                login,
                null,
                null,
                null,
                false,
                true,
                false,
                true,
                true,
                false,
                isAddFriendEnabled)
                .showFragment(requestFragment);
    }
}
