/*
 * Static setters that copy dependencies into fields of a LiveBroadcastActivity, one argument per
 * method, with no checks, so a null argument is stored as given. Several methods write one
 * argument into two fields, which then share the same reference. Several method names differ from
 * the field they set, so the body, not the name, tells which field is filled. The methods share no
 * state and can run in any order; a field stays unset until its method has run.
 */
package io.wondrous.sns;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;


import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.facemask.FaceMaskManager;
import io.wondrous.sns.facemask.FaceMaskResponseCache;
import io.wondrous.sns.facemask.model.FaceMaskDownloader;
import io.wondrous.sns.facemask2.LastSelectedFaceMaskPreference;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.util.Clock;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.navigation.Navigator;

public final class BroadcastMembersInjector {

    /**
     * Sets appConfig, which VideoShareCallback later reads for the stream share URL and the app
     * name.
     */
    public static void injectBroadcastSettings(LiveBroadcastActivity instance, BaseHostAppConfig appConfig) {
        instance.appConfig = appConfig;
    }

    /**
     * Assigns the ImageLoader to imageLoader and eventTracker despite the method name.
     */
    public static void injectBroadcastState(LiveBroadcastActivity instance, ImageLoader imageLoader2) {
        // Reassigning either field later leaves the other one still pointing at this loader.
        instance.eventTracker = imageLoader2;
        instance.imageLoader = imageLoader2;
    }

    /**
     * Stores the BackPressHandler in the field named broadcastState.
     */
    public static void injectBroadcastController(LiveBroadcastActivity instance, BackPressHandler backPressHandler) {
        instance.broadcastState = backPressHandler;
    }

    public static void injectActivityHelper(LiveBroadcastActivity instance, ProfileDialogLauncher profileDialogLauncher) {
        // Both fields receive the same launcher object.
        instance.activityHelper = profileDialogLauncher;
        instance.profileDialogLauncher = profileDialogLauncher;
    }

    public static void injectStreamerProfileHelper(LiveBroadcastActivity instance, ProfileDialogRouter profileDialogRouter) {
        // Both profile fields receive the same router object, as with the launcher above.
        instance.profileHelper = profileDialogRouter;
        instance.profileDialogRouter = profileDialogRouter;
    }

    public static void injectChatRepository(LiveBroadcastActivity instance, ChatRepository chatRepository) {
        instance.chatRepository = chatRepository;
    }

    public static void injectVideoRepository(LiveBroadcastActivity instance, VideoRepository videoRepository) {
        instance.videoRepository = videoRepository;
    }

    public static void injectGiftsRepository(LiveBroadcastActivity instance, GiftsRepository giftsRepository) {
        instance.giftsRepository = giftsRepository;
    }

    public static void injectProfileRepository(LiveBroadcastActivity instance, ProfileRepository profileRepository) {
        instance.profileRepository = profileRepository;
    }

    /**
     * Assigns the face mask preference to lastSelectedFaceMaskPreference.
     */
    public static void injectBroadcastPresenter(LiveBroadcastActivity instance, LastSelectedFaceMaskPreference preferences) {
        instance.lastSelectedFaceMaskPreference = preferences;
    }

    /**
     * Assigns the FaceMaskDownloader to broadcastStateHelper and faceMaskDownloader.
     */
    public static void injectBroadcastNavigator(LiveBroadcastActivity instance, FaceMaskDownloader faceMaskDownloader) {
        instance.broadcastStateHelper = faceMaskDownloader;
        instance.faceMaskDownloader = faceMaskDownloader;
    }

    /**
     * Assigns the FaceMaskResponseCache to faceMaskResponseCache.
     */
    public static void injectBroadcastDataHelper(LiveBroadcastActivity instance, FaceMaskResponseCache faceMaskResponseCache) {
        instance.faceMaskResponseCache = faceMaskResponseCache;
    }

    public static void injectFaceMaskManager(LiveBroadcastActivity instance, FaceMaskManager faceMaskManager) {
        // Stores the FaceMaskManager in the field named faceMaskStore.
        instance.faceMaskStore = faceMaskManager;
    }

    /**
     * Assigns the BroadcastViewModel to battleViewModel.
     */
    public static void injectBroadcastSession(LiveBroadcastActivity instance, BroadcastViewModel broadcasterViewModel) {
        instance.battleViewModel = broadcasterViewModel;
    }

    public static void injectBroadcastLevelsViewModel(LiveBroadcastActivity instance, BroadcastLevelsViewModel levelsViewModel) {
        instance.levelsViewModel = levelsViewModel;
    }

    public static void injectConfigRepository(LiveBroadcastActivity instance, ConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }

    public static void injectPurchaseInfoRepository(LiveBroadcastActivity instance, PurchaseInfoRepository purchaseInfoRepository) {
        instance.purchaseInfoRepository = purchaseInfoRepository;
    }

    /**
     * Assigns the Navigator.Factory to blockUserRequester and navigatorFactory.
     */
    public static void injectNavigatorFactory(LiveBroadcastActivity instance, Navigator.Factory navigatorFactory) {
        instance.blockUserRequester = navigatorFactory;
        instance.navigatorFactory = navigatorFactory;
    }

    /**
     * analyticsTracker is the logger VideoShareCallback uses to record the video source on start
     * and to mark the guest as left on save.
     */
    public static void injectBroadcastEventTracker(LiveBroadcastActivity instance, BroadcastEventLogger broadcastEventLogger) {
        instance.analyticsTracker = broadcastEventLogger;
    }

    /**
     * Stores the EventListenerAdapter in eventLogger; the filters activity's injector passes the
     * same type to a different tracker field.
     */
    public static void injectBroadcastAnalytics(LiveBroadcastActivity instance, EventListenerAdapter eventListenerAdapter) {
        instance.eventLogger = eventListenerAdapter;
    }

    public static void injectRxTransformer(LiveBroadcastActivity instance, RxTransformer rxTransformer) {
        instance.rxTransformer = rxTransformer;
    }

    public static void injectAdVideoRepository(LiveBroadcastActivity instance, AdVideoRepository adVideoRepository) {
        instance.adVideoRepository = adVideoRepository;
    }

    public static void injectRuntimeBroadcastEventManager(LiveBroadcastActivity instance, RuntimeBroadcastEventManager runtimeBroadcastEventManager) {
        instance.broadcastEventManager = runtimeBroadcastEventManager;
    }

    /**
     * Sets only clock from the given Clock.
     */
    public static void injectBroadcastLayout(LiveBroadcastActivity instance, Clock clock) {
        instance.clock = clock;
    }

    public static void injectViewModelFactory(LiveBroadcastActivity instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelFactory = viewModelProvider;
    }

    /**
     * Stores the SnsFeatures in the field named features.
     */
    public static void injectSnsFeatures(LiveBroadcastActivity instance, SnsFeatures snsFeatures) {
        instance.features = snsFeatures;
    }

    public static void injectStreamingServiceProviderFactory(LiveBroadcastActivity instance, StreamingServiceProviderFactory streamingServiceProviderFactory) {
        // Both factory fields receive the same provider factory.
        instance.streamingServiceFactory = streamingServiceProviderFactory;
        instance.streamingServiceProviderFactory = streamingServiceProviderFactory;
    }
}
