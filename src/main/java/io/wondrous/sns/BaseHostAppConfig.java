/*
 * Abstract base through which a host app configures the live library. Subclasses must supply the
 * identity, the broadcast check, the action checker, the navigator, the live-screen intent and
 * session-token fetching; everything else has a default. Most switches return false, null or an
 * empty value, and most open*, send* and lifecycle hooks do nothing. Each LegacyHostAppConfig
 * getter forwards to a static defaults helper, passing this config. Several methods are aliases:
 * the three identity getters return getAppComponent, fetchAuthToken calls
 * fetchUpdatedSessionTokenAsync, and the profile and favourites intents both come from
 * createSettingsIntent.
 */
package io.wondrous.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.annotation.Nullable;

import bolts.Task;

import com.meetme.util.FollowState;

import io.reactivex.Observable;
import io.wondrous.sns.analytics.AppIdentity;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.blockedusers.BlockedUsersActivity;
import io.wondrous.sns.bonus.StreamerBonusActivity;
import io.wondrous.sns.bonus.StreamerBonusScreenType;
import io.wondrous.sns.config.FavoritesTooltipConfig;
import io.wondrous.sns.config.TimeoutSettings;
import io.wondrous.sns.config.VideoQualitySettings;
import io.wondrous.sns.data.config.BroadcastChatConfigDefaults;
import io.wondrous.sns.data.config.BroadcasterConfigDefaults;
import io.wondrous.sns.data.config.FaceMasksConfigDefaults;
import io.wondrous.sns.data.config.FeedConfigDefaults;
import io.wondrous.sns.data.config.FeedbackConfigDefaults;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.config.LegacyHostAppConfigDefaults;
import io.wondrous.sns.data.config.LiveMarqueeConfigDefaults;
import io.wondrous.sns.data.config.NearbyMarqueeConfigOptionsDefaults;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.feed2.VideoItemViewHolder;
import io.wondrous.sns.followers.FavoritesTab;
import io.wondrous.sns.n.ActionPermissionChecker;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.streamhistory.StreamHistoryActivity;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;
import io.wondrous.sns.values.DisplayInfo;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * What the host app tells the library: its identity, its switches, its screens and its session
 * token. The host extends this class; every switch not overridden keeps the library's default.
 */
public abstract class BaseHostAppConfig implements LegacyHostAppConfig {

    /**
     * Held for the config's lifetime and read by getContext and getDensityBucket; the constructor
     * stores it as given.
     */
    private final Context context;

    public BaseHostAppConfig(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    /** The host's identity (name, version, ids) for tracking and for the Parse client key. */
    public abstract AppIdentity getAppComponent();

    /**
     * Alias of getAppComponent, as are getHostApp and getAppInfo, so a subclass overriding
     * getAppComponent changes all three at once. Overriding one alias alone leaves the other two
     * on the old value.
     */
    public AppIdentity getAppDefinition() {
        return getAppComponent();
    }

    public AppIdentity getHostApp() {
        return getAppComponent();
    }

    public AppIdentity getAppInfo() {
        return getAppComponent();
    }

    /** Opens the streamer profile dialog; a host may route it elsewhere. */
    public ProfileDialogRouter getProfileSettings() {
        // The default is the INSTANCE singleton of the streamerprofile package's
        // ProfileDialogLauncher. It is fully qualified because the util ProfileDialogLauncher type
        // is imported under the same simple name.
        return io.wondrous.sns.streamerprofile.ProfileDialogLauncher.INSTANCE;
    }

    /** Opens the mini profile dialog; a host may route it elsewhere. */
    public ProfileDialogLauncher getCurrencyFormatter() {
        // The default is the shared ProfileDialogLauncherImpl.DEFAULT, the same object on every
        // call.
        return ProfileDialogLauncherImpl.DEFAULT;
    }

    /** The screen's density bucket (dpi); the events ribbon asks its images in that size. */
    public int getDensityBucket() {
        // Read afresh on each call from the context's DisplayMetrics, so it follows the current
        // resources; densityDpi gives the raw dpi value, for example 480 for an xxhdpi screen.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Makes the live feed's cards: one layout for every broadcast. */
    public VideoItemViewHolder.Factory createImageLoaderListener(ImageLoader imageLoader) {
        // A new factory on each call, built from this config and the supplied image loader.
        return new LiveFeedViewHolderFactory(this, imageLoader);
    }

    /** Whether the current user may broadcast. */
    public abstract boolean isSupported();

    /** The check that gates user actions; true blocks the action. */
    public abstract ActionPermissionChecker createTracker();

    public abstract EconomyNavigator getNavigator();

    /** The intent that opens the host's live screen; the library adds the broadcast to it. */
    public abstract Intent createSettingsIntent(Context context);

    /** Fetches a new session token once the given task has succeeded. */
    public abstract Task<String> fetchUpdatedSessionTokenAsync(@Nullable Task<Void> callback);

    /**
     * Only delegates, so a host that overrides fetchUpdatedSessionTokenAsync covers both entry
     * points; the nullable task is passed on unchanged.
     */
    public Task<String> fetchAuthToken(@Nullable Task<Void> callback) {
        return fetchUpdatedSessionTokenAsync(callback);
    }

    public OkHttpClient.Builder createHttpClientBuilder() {
        // A new, unconfigured builder on each call, so one caller's interceptors or timeouts never
        // carry into another caller's client.
        return new OkHttpClient.Builder();
    }

    /**
     * This and the next four switches default to false; a host enables one by overriding it.
     */
    public boolean isLoggingEnabled() {
        return false;
    }

    public boolean isDebugging() {
        return false;
    }

    public boolean isDebugHudEnabled() {
        return false;
    }

    public boolean isTestMode() {
        return false;
    }

    public boolean isOfflineMode() {
        return false;
    }

    /**
     * Unlike the switches above, this one defaults to true and ignores the context, so every
     * device passes unless a host overrides it.
     */
    public boolean isDeviceSupported(Context context) {
        return true;
    }

    public Observable<List<LiveFeedTab>> getEventsRibbonOnTabs() {
        // Observable.empty completes at once without emitting, so subscribers get no list of tabs
        // at all, not even an empty list.
        return Observable.empty();
    }

    /** Drawable id of the icon of the library's notifications. */
    public int getExtraFlags() {
        // Zero is never a valid resource id on Android, so the default names no icon.
        return 0;
    }

    /** The notification channel of broadcast notifications. */
    public String getBroadcastAction() {
        return "sns_broadcast";
    }

    public long getLongWatchDuration() {
        // 60_000 milliseconds, that is, one minute.
        return 60_000L;
    }

    @Nullable
    public String getStreamShareUrl(Context context, String userId) {
        // Defaults to null, as do the learn-more URL, the account name and the custom message
        // below; callers must handle null.
        return null;
    }

    @Nullable
    public String getTopStreamerLearnMoreUrl() {
        return null;
    }

    @Nullable
    public String getAccountName() {
        return null;
    }

    @Nullable
    public String getCustomMessage(Context context) {
        return null;
    }

    public String[] getBottomButtons() {
        // A new empty array on each call rather than null, so callers can iterate it directly.
        return new String[0];
    }

    public Intent createProfileIntent(Context context) {
        // Both this and createFavoritesIntent fall back to createSettingsIntent. The default drops
        // the favourites tab argument, so every tab opens the same intent.
        return createSettingsIntent(context);
    }

    public Intent createFavoritesIntent(Context context, FavoritesTab tab) {
        return createSettingsIntent(context);
    }

    /** The blocked users list, which the live tools open. */
    public Intent createFeedbackIntent(Context context) {
        return new Intent(context, BlockedUsersActivity.class);
    }

    /** The stream history, which the live tools open. */
    public Intent createShareIntent(Context context) {
        return new Intent(context, StreamHistoryActivity.class);
    }

    /** The streamer bonus screen (progress or history), which the live tools and the payout notice open. */
    public Intent createBonusIntent(Context context, StreamerBonusScreenType type) {
        // The extra holds the enum's ordinal, not its name, so the receiving screen must map it
        // back with the same constant order; for example, the first StreamerBonusScreenType
        // constant travels as 0.
        return new Intent(context, StreamerBonusActivity.class).putExtra("start_screen_type", type.ordinal());
    }

    public Task<DisplayInfo> requestMiniProfile(@Nullable SnsMiniProfile user) {
        // Completes at once with a null result rather than failing, so a caller waiting on it
        // receives a null DisplayInfo.
        return Task.forResult(null);
    }

    /**
     * Lifecycle hook; this and the next four do nothing unless a host overrides them.
     */
    public void onStart(@Nullable Context context) {
    }

    public void prepareLegacy(@Nullable Context context) {
    }

    public void cleanupLegacy(@Nullable Context context) {
    }

    public void initializeHost(Context context) {
    }

    public void setupWithContext(Context context) {
    }

    /**
     * From here on, the navigation and user-action callbacks are empty by default, so without an
     * override the library's request has no effect; their object arguments may be null.
     */
    public void openViewer(@Nullable Context context, @Nullable SnsUserDetails user) {
    }

    /** The host's add-on for the viewer screen, attached when a viewer's screen is set up; none by default. */
    public ViewerExtension getViewerExtension() {
        // Null means no add-on, so code that attaches it must check for null first.
        return null;
    }

    /** An add-on a host hands to the viewer screen. */
    public interface ViewerExtension {
        /**
         * Takes no arguments, so an extension must keep whatever it needs from when it was
         * created.
         */
        void attach();
    }

    public void openUserProfile(@Nullable Context context, @Nullable SnsUserDetails user) {
    }

    public void openChat(@Nullable Context context, @Nullable SnsUserDetails user) {
    }

    public void openBroadcastSettings(@Nullable Context context, @Nullable SnsUserDetails user) {
    }

    public void openStreamWithTag(@Nullable Context context, @Nullable SnsUserDetails user, @Nullable String tag) {
    }

    /**
     * pk is a boxed Boolean and may be null, so an override must not unbox it without a check.
     */
    public void startStreamWithFlags(@Nullable Context context, @Nullable SnsUserDetails user, @Nullable Boolean pk, @Nullable String tag) {
    }

    public void startViewerWithFlags(@Nullable Context context, @Nullable SnsUserDetails user, @Nullable Boolean pk, @Nullable String tag) {
    }

    public void openUri(boolean inc, @Nullable SnsUserDetails user, @Nullable Uri uri) {
    }

    public void blockUser(@Nullable Activity activity, @Nullable SnsUserDetails user) {
    }

    public void addFriend(@Nullable Activity activity, @Nullable SnsUserDetails user) {
    }

    public void onUserDetailsChanged(@Nullable Activity activity, @Nullable SnsUserDetails user) {
    }

    public void sendChatMessage(@Nullable Activity activity, @Nullable SnsUserDetails user, @Nullable String message) {
    }

    public void sendPhotoMessage(boolean isBroadcasting, @Nullable SnsUserDetails user, @Nullable Uri photo) {
    }

    // LegacyHostAppConfig: the library's defaults.

    @Override
    public TimeoutSettings getHeartbeat() {
        // Every LegacyHostAppConfig getter from here on forwards to a static helper, passing this
        // config as its first argument; these ten go to BroadcasterConfigDefaults.
        return BroadcasterConfigDefaults.getHeartbeat(this);
    }

    @Override
    public VideoQualitySettings getVideoConfig() {
        return BroadcasterConfigDefaults.getVideoConfig(this);
    }

    @Override
    public FollowState getDefaultFaceSmoothingSetting() {
        return BroadcasterConfigDefaults.getDefaultFaceSmoothingSetting(this);
    }

    @Override
    public boolean isFaceSmoothingEnabled() {
        return BroadcasterConfigDefaults.isFaceSmoothingEnabled(this);
    }

    @Override
    public boolean isFaceMasksEnabled() {
        return BroadcasterConfigDefaults.isFaceMasksEnabled(this);
    }

    @Override
    public boolean isTopFansInStreamEnabled() {
        return BroadcasterConfigDefaults.isTopFansInStreamEnabled(this);
    }

    @Override
    public boolean canSendViewersMessageAfterBroadcasting() {
        return BroadcasterConfigDefaults.canSendViewersMessageAfterBroadcasting(this);
    }

    @Override
    public boolean canSendFansMessageAfterBroadcasting(boolean isVideoModerationExperimentActive) {
        // The experiment flag goes to the helper unchanged, next to this config.
        return BroadcasterConfigDefaults.canSendFansMessageAfterBroadcasting(this, isVideoModerationExperimentActive);
    }

    @Override
    public boolean canSendFollowerBlast() {
        return BroadcasterConfigDefaults.canSendFollowerBlast(this);
    }

    @Override
    public boolean isBouncerEnabled() {
        return BroadcasterConfigDefaults.isBouncerEnabled(this);
    }

    @Override
    public int getDuplicateMessageThreshold() {
        // These three chat limits go to BroadcastChatConfigDefaults.
        return BroadcastChatConfigDefaults.getDuplicateMessageThreshold(this);
    }

    @Override
    public int getMaxGiftMessagesInChatThreshold() {
        return BroadcastChatConfigDefaults.getMaxGiftMessagesInChatThreshold(this);
    }

    @Override
    public boolean canSendPhotoMessageFromStream(boolean isVideoModerationExperimentActive) {
        return BroadcastChatConfigDefaults.canSendPhotoMessageFromStream(this, isVideoModerationExperimentActive);
    }

    @Override
    public boolean isFaceMaskEnabled() {
        // isFaceMaskEnabled (singular) is answered by FaceMasksConfigDefaults, while
        // isFaceMasksEnabled above is answered by BroadcasterConfigDefaults; changing one does not
        // touch the other.
        return FaceMasksConfigDefaults.isFaceMaskEnabled(this);
    }

    @Override
    public boolean isLiveFeedbackModuleEnabled() {
        // These three feedback getters go to FeedbackConfigDefaults.
        return FeedbackConfigDefaults.isLiveFeedbackModuleEnabled(this);
    }

    @Override
    public boolean isLiveFeedbackModuleOnlyForEnglish() {
        return FeedbackConfigDefaults.isLiveFeedbackModuleOnlyForEnglish(this);
    }

    @Override
    public String getLiveFeedbackModuleEmail() {
        return FeedbackConfigDefaults.getLiveFeedbackModuleEmail(this);
    }

    @Override
    public boolean isGenderFiltersEnabled() {
        // These seven feed getters go to FeedConfigDefaults.
        return FeedConfigDefaults.isGenderFiltersEnabled(this);
    }

    @Override
    public boolean isAdvancedFiltersEnabled() {
        return FeedConfigDefaults.isAdvancedFiltersEnabled(this);
    }

    @Override
    public boolean isRefreshVideoFeedEnabled() {
        return FeedConfigDefaults.isRefreshVideoFeedEnabled(this);
    }

    @Override
    public int getRefreshVideoFeedInterval() {
        return FeedConfigDefaults.getRefreshVideoFeedInterval(this);
    }

    @Override
    public String getTrendingExperiments() {
        return FeedConfigDefaults.getTrendingExperiments(this);
    }

    @Override
    public ParseSearchFilters getDefaultFilters() {
        return FeedConfigDefaults.getDefaultFilters(this);
    }

    @Override
    public boolean hideInterestInAdvancedFilters() {
        return FeedConfigDefaults.hideInterestInAdvancedFilters(this);
    }

    @Override
    public String getMarqueeGenderFilter() {
        // The live marquee filter comes from LiveMarqueeConfigDefaults; the next two go to
        // NearbyMarqueeConfigOptionsDefaults.
        return LiveMarqueeConfigDefaults.getMarqueeGenderFilter(this);
    }

    @Override
    public String getNearbyMarqueeGenderFilter() {
        return NearbyMarqueeConfigOptionsDefaults.getNearbyMarqueeGenderFilter(this);
    }

    @Override
    public Location getNearbyMarqueeLocation() {
        return NearbyMarqueeConfigOptionsDefaults.getNearbyMarqueeLocation(this);
    }

    @Override
    public int getMinimumFavoritesToShow() {
        // The last sixteen getters go to LegacyHostAppConfigDefaults.
        return LegacyHostAppConfigDefaults.getMinimumFavoritesToShow(this);
    }

    @Override
    public FavoritesTooltipConfig getFavoritesTooltipConfig() {
        return LegacyHostAppConfigDefaults.getFavoritesTooltipConfig(this);
    }

    @Override
    public boolean isShoutoutsEnabled() {
        return LegacyHostAppConfigDefaults.isShoutoutsEnabled(this);
    }

    @Override
    public boolean isTopStreamerEnabled() {
        return LegacyHostAppConfigDefaults.isTopStreamerEnabled(this);
    }

    @Override
    public boolean isTopFanSectionInStreamerProfileEnabled() {
        return LegacyHostAppConfigDefaults.isTopFanSectionInStreamerProfileEnabled(this);
    }

    @Override
    public boolean isStreamerProfileAllowed() {
        return LegacyHostAppConfigDefaults.isStreamerProfileAllowed(this);
    }

    @Override
    public boolean isLeaderboardsEnabled() {
        return LegacyHostAppConfigDefaults.isLeaderboardsEnabled(this);
    }

    @Override
    public boolean isInStreamLeaderboardEnabled() {
        return LegacyHostAppConfigDefaults.isInStreamLeaderboardEnabled(this);
    }

    @Override
    public boolean isLeaderboardsToProfileEnabled() {
        return LegacyHostAppConfigDefaults.isLeaderboardsToProfileEnabled(this);
    }

    @Override
    public boolean isSayHiEnabled() {
        return LegacyHostAppConfigDefaults.isSayHiEnabled(this);
    }

    @Override
    public boolean isGuestBroadcastingEnabled() {
        return LegacyHostAppConfigDefaults.isGuestBroadcastingEnabled(this);
    }

    @Override
    public boolean isStreamSharingEnabled() {
        return LegacyHostAppConfigDefaults.isStreamSharingEnabled(this);
    }

    @Override
    public boolean isViewerScreenRecordingSharingEnabled() {
        return LegacyHostAppConfigDefaults.isViewerScreenRecordingSharingEnabled(this);
    }

    @Override
    public boolean isAddFriendEnabled() {
        return LegacyHostAppConfigDefaults.isAddFriendEnabled(this);
    }

    @Override
    public boolean isStreamerSearchEnabled() {
        return LegacyHostAppConfigDefaults.isStreamerSearchEnabled(this);
    }

    @Override
    public String giftCurrency() {
        // Overriding any forwarding getter in a subclass bypasses its helper completely, since
        // Java dispatch picks the subclass method.
        return LegacyHostAppConfigDefaults.giftCurrency(this);
    }
}
