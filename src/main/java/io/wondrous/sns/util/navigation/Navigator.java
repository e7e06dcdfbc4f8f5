/*
 * The navigation actions a screen can trigger: starting broadcasts, opening app-level pages and
 * URLs, and showing profile or user-action dialogs for a fragment. Factory builds a Navigator
 * bound either to an Activity or to a Fragment's host. ActivityNavigatorFactory provides one
 * implementation.
 */
package io.wondrous.sns.util.navigation;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.util.ProfileDialogLauncher;

import java.util.List;

public interface Navigator {

    interface Factory {
        Navigator createForActivity(Activity activity);

        Navigator createForFragment(Fragment fragment);
    }

    void startBroadcastWithMessage(@NonNull String message, String source);

    void startBroadcastFromVideo(@NonNull List<SnsVideo> testVideoList, int testVideoIndex, String source);

    void startBroadcast();

    /** Opens the app's start screen, for a screen that finishes with nothing below it. */
    void navigateBack();

    void openFeedback();
    void rateApp();
    void openHelp();
    void shareApp();
    void openSupport();
    void openUrl(Uri uri);

    void showLevelsInfo();
    void showStreamerProfile(ProfileDialogRouter router, Fragment fragment, SnsUserDetails userDetails, boolean showReport, String source);
    void showUserActions(ProfileDialogLauncher launcher, Fragment fragment, SnsUserDetails userDetails, boolean showReport);
}
