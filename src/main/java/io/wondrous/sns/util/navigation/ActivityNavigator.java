/*
 * A Navigator backed by one Activity. Each call either builds an Intent and starts it from that
 * activity, opens a URL in a Custom Tab, or hands the action to the BaseHostAppConfig. Broadcast
 * screens are reached through BroadcastIntentBuilder, set up with a broadcast id, a video-list
 * position or the broadcaster flag. Profile dialogs go through the router or launcher the caller
 * passes in, and open only when none is already showing for the given fragment.
 */
package io.wondrous.sns.util.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.meetme.util.android.CustomTabsHelper;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.Preconditions;
import com.meetme.util.android.Toaster;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.broadcast.BroadcastIntentBuilder;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.levels.info.LevelsInfoActivity;
import io.wondrous.sns.resources.AnimRes;
import io.wondrous.sns.resources.AttrRes;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ThemeUtils;

import java.util.List;

class ActivityNavigator implements Navigator {

    private final Activity activity;
    private final BaseHostAppConfig features;

    ActivityNavigator(Activity activity, BaseHostAppConfig features) {
        // Both references are required; the activity is the context for every intent and resource
        // lookup below.
        this.activity = Preconditions.requireNonNull(activity);
        this.features = Preconditions.requireNonNull(features);
    }

    private Context activityContext() {
        return activity;
    }

    @Override
    public void startBroadcastWithMessage(@NonNull String broadcastId, String source) {
        BroadcastIntentBuilder builder = new BroadcastIntentBuilder(activity, features);
        builder.setBroadcastId(broadcastId);
        builder.setSource(source);
        startIntent(builder.getIntent());
    }

    @Override
    public void showLevelsInfo() {
        Intent intent = LevelsInfoActivity.createIntent(activityContext());
        startIntent(intent);
    }

    @Override
    public void openSupport() {
        // Support, help and feedback are not handled here; each is passed, with the activity, to a
        // host config method.
        features.cleanupLegacy(activity);
    }

    @Override
    public void shareApp() {
        // This starts the app-settings intent that PermissionUtils builds for this app's context.
        startIntent(PermissionUtils.getAppSettingsIntent(activityContext()));
    }

    @Override
    public void openHelp() {
        features.onStart(activity);
    }

    @Override
    public void rateApp() {
        try {
            // The store details address is built from this app's package name and opened as a view
            // intent. If no activity can handle it, a no-browser error toast is shown instead.
            String packageName = activityContext().getPackageName();
            startIntent(CustomTabsHelper.buildViewIntent(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } catch (ActivityNotFoundException activityNotFoundException) {
            Toaster.show(activityContext(), StringResources.error_no_browser);
        }
    }

    @Override
    public void openFeedback() {
        features.prepareLegacy(activity);
    }

    @Override
    public void startBroadcastFromVideo(@NonNull List<SnsVideo> testVideoList, int testVideoIndex, String source) {
        // The index must name an element: for a list of 3 videos only 0 to 2 pass, and an empty
        // list rejects every index.
        if (testVideoIndex < 0 || testVideoIndex >= testVideoList.size()) {
            throw new IndexOutOfBoundsException();
        }

        BroadcastIntentBuilder builder = new BroadcastIntentBuilder(activity, features);
        builder.setVideoListAt(testVideoList, testVideoIndex);
        builder.setSource(source);
        startIntent(builder.getIntent());
    }

    @Override
    public void startBroadcast() {
        BroadcastIntentBuilder builder = new BroadcastIntentBuilder(activityContext(), features);
        builder.setBroadcaster();
        startIntent(builder.getIntent());
    }

    @Override
    public void navigateBack() {
        // This relaunches this app's own launch entry; when the package has no launch intent,
        // nothing happens.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            startIntent(intent);
        }
    }

    @Override
    public void openUrl(Uri uri) {
        // The toolbar takes the resolved colorPrimary of the activity's theme.
        TypedValue themeColorPrimary = ThemeUtils.resolveAttribute(activityContext(), AttrRes.colorPrimary);

        CustomTabsIntent.Builder builder = buildCustomTabs(activityContext());
        builder.setToolbarColor(themeColorPrimary.data);

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(activityContext(), uri);
    }

    /**
     * The close button is the back-arrow drawable. The tab slides in from the right on open and
     * slides back out to the right on exit.
     */
    private CustomTabsIntent.Builder buildCustomTabs(Context context) {
        int backIcon = DrawableRes.abc_ic_ab_back_material;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), backIcon));
        builder.setStartAnimations(context, AnimRes.sns_slide_in_right, AnimRes.sns_slide_out_left);
        builder.setExitAnimations(context, AnimRes.sns_slide_in_left, AnimRes.sns_slide_out_right);

        return builder;
    }

    /**
     * Every intent start in this class goes through here and uses the wrapped activity.
     */
    private void startIntent(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void showStreamerProfile(ProfileDialogRouter router, Fragment fragment, SnsUserDetails userDetails,
                                    boolean showReport, String source) {
        // A request is only created when the router reports no profile dialog showing for this
        // fragment, so a call while one is showing does nothing. The positional flags are fixed
        // here, except showReport, which the caller passes in.
        if (!router.isShowing(fragment)) {
            router.createRequest(
                    userDetails.getNetworkUserId(),
                    userDetails.getObjectId(),
                    userDetails.getSocialNetwork().name(),
                    userDetails.getUser().getObjectId(),
                    source,
                    null,
                    null,
                    null,
                    false,
                    true,
                    true,
                    false,
                    false,
                    showReport,
                    false
            ).showFragment(fragment);
        }
    }

    @Override
    public void showUserActions(ProfileDialogLauncher launcher, Fragment fragment, SnsUserDetails userDetails, boolean showReport) {
        // This uses the same guard as showStreamerProfile, with the launcher's hasDialog check.
        // Only the user's object id, the fixed flags and showReport are passed.
        if (!launcher.hasDialog(fragment)) {
            launcher.prepareLaunch(
                    userDetails.getUser().getObjectId(),
                    null,
                    null,
                    null,
                    false,
                    true,
                    true,
                    false,
                    false,
                    false,
                    true,
                    showReport,
                    null
            ).onFragmentReady(fragment);
        }
    }
}
