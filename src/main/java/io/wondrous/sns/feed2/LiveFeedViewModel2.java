/*
 * Holds the state shared by the live feed screen: search filters, selected tab, last event, a
 * loading flag and several signal events that observers react to. Callers use methods such as
 * scrollToTop, refreshFeed or clearFilters, and each fires the matching event through call().
 * startBroadcast is a chain of checks that ends in exactly one of three events, or in none when
 * broadcasting is unsupported. A result from the data nag screen feeds back into onRequestResult,
 * which marks the nag as shown and runs startBroadcast again. Values are written with
 * LiveData.setValue, so every setter here must run on the main thread.
 */
package io.wondrous.sns.feed2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.events.list.SearchFiltersStorage;
import io.wondrous.sns.util.ConnectionChecker;
import io.wondrous.sns.util.SingleLiveEvent;
import io.wondrous.sns.util.StreamPermissions;

import javax.inject.Inject;

public class LiveFeedViewModel2 extends ViewModel {

    private static final String TAG = "vb";

    /**
     * Consulted in startBroadcast and onEmptyStateAction for whether broadcasting is supported and
     * whether warnings should be logged.
     */
    private final BaseHostAppConfig broadcastConfig;
    private final StreamPermissions streamPermissions;
    /**
     * Its isOffline result is one half of the canGoLive test.
     */
    private final ConnectionChecker broadcastPermissions;
    private final SettingsRepository settingsRepository;
    private final RxTransformer rxTransformer;
    /**
     * Answers whether the data nag should show, and records that it was shown once a request
     * returns RESULT_OK.
     */
    private final DataNagPreferences feedRouter;

    /**
     * Starts as true through the constructor and is changed only through setLoading.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private SingleLiveEvent<Void> startBroadcastEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> permissionDeniedEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> goLiveEvent = new SingleLiveEvent<>();

    private SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> scrollToTopEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> clearFilterEvent = new SingleLiveEvent<>();

    private SingleLiveEvent<SnsEvent> lastEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<LiveFeedTab> selectedTab = new SingleLiveEvent<>();
    private SingleLiveEvent<ParseSearchFilters> searchFilters = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> reloadFeedEvent = new SingleLiveEvent<>();

    @Inject
    public LiveFeedViewModel2(
        BaseHostAppConfig broadcastConfig,
        StreamPermissions streamPermissions,
        ConnectionChecker broadcastPermissions,
        SettingsRepository settingsRepository,
        RxTransformer rxTransformer,
        DataNagPreferences feedRouter
    ) {
        this.broadcastConfig = broadcastConfig;
        this.streamPermissions = streamPermissions;
        this.broadcastPermissions = broadcastPermissions;
        this.settingsRepository = settingsRepository;
        this.rxTransformer = rxTransformer;
        this.feedRouter = feedRouter;
        // setValue here means the view model must be constructed on the main thread, or LiveData
        // throws.
        loading.setValue(true);
    }

    @SuppressLint("MissingPermission")
    private boolean canGoLive() {
        // True only when the data nag is due and the connection checker reports offline; with
        // either one false, startBroadcast goes on to startBroadcastEvent.
        return feedRouter.shouldShowDataNag() && broadcastPermissions.isOffline();
    }

    public void setSearchFilters(ParseSearchFilters filters) {
        searchFilters.setValue(filters);
    }

    public LiveData<Void> getPermissionDeniedEvent() {
        return permissionDeniedEvent;
    }

    public LiveData<SnsEvent> getLastEvent() {
        return lastEvent;
    }

    public LiveData<Void> getClearFilterEvent() {
        return clearFilterEvent;
    }

    public LiveData<Void> getScrollToTopEvent() {
        return scrollToTopEvent;
    }

    public LiveData<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public LiveData<Void> getReloadFeedEvent() {
        return reloadFeedEvent;
    }

    public LiveData<ParseSearchFilters> getSearchFilters() {
        return searchFilters;
    }

    public LiveData<Void> getStartBroadcastEvent() {
        return startBroadcastEvent;
    }

    public LiveData<LiveFeedTab> getSelectedTab() {
        return selectedTab;
    }

    public void clearFilters() {
        clearFilterEvent.call();
    }

    public void scrollToTop() {
        scrollToTopEvent.call();
    }

    public void refreshFeed() {
        refreshEvent.call();
    }

    public void reloadFeed() {
        reloadFeedEvent.call();
    }

    public void startBroadcast() {
        // First gate: when broadcasting is unsupported, no event fires at all and a warning is
        // logged only if logging is enabled.
        if (!broadcastConfig.isSupported()) {
            if (broadcastConfig.isLoggingEnabled()) {
                Log.w(TAG, "NOT starting broadcast because allowStartBroadcast() returned false.");
            }
            return;
        }

        // Checked before the data nag test, so a missing camera permission always wins over a
        // pending nag.
        if (!streamPermissions.hasCamera()) {
            permissionDeniedEvent.call();
            return;
        }

        // Example: camera granted, nag due and offline gives goLiveEvent; camera granted and nag
        // not due gives startBroadcastEvent.
        if (canGoLive()) {
            goLiveEvent.call();
            return;
        }
        startBroadcastEvent.call();
    }

    /**
     * Writes the filters in two places: first synchronously to local storage, then to the settings
     * repository on the schedulers from rxTransformer.
     */
    @Deprecated
    public void updateSearchFilters(@NonNull Context context, @NonNull ParseSearchFilters filters) {
        SearchFiltersStorage.saveSearchFilters(context, filters);

        settingsRepository.updateSearchFilters(filters)
            .compose(rxTransformer.composeSingleSchedulers())
            .subscribe(SingleSubscriber.stub());
    }

    public LiveData<Void> getGoLiveEvent() {
        return goLiveEvent;
    }

    public void setLastEvent(@NonNull SnsEvent event) {
        lastEvent.setValue(event);
    }

    public void setSelectedTab(@NonNull LiveFeedTab tab) {
        selectedTab.setValue(tab);
    }

    /**
     * Maps each empty-state action to a view model action. FOLLOWING_TAB switches to TRENDING,
     * START_BROADCAST runs the full startBroadcast checks, and CHANGE_FILTERS publishes the given
     * filters. Any other type only logs, and only when logging is enabled.
     */
    public void onEmptyStateAction(@NonNull EmptyStateType emptyStateType, ParseSearchFilters filters) {
        if (emptyStateType == EmptyStateType.FOLLOWING_TAB) {
            setSelectedTab(LiveFeedTab.TRENDING);
        } else if (emptyStateType == EmptyStateType.START_BROADCAST) {
            startBroadcast();
        } else if (emptyStateType == EmptyStateType.CHANGE_FILTERS) {
            setSearchFilters(filters);
        } else {
            if (broadcastConfig.isLoggingEnabled()) {
                Log.w(TAG, "Unexpected LiveFeedEmptyType: " + emptyStateType);
            }
        }
    }

    public void onRequestResult(int resultCode) {
        // Once the data nag is confirmed, remember it and try starting the broadcast again
        if (resultCode == Activity.RESULT_OK) {
            feedRouter.markDataNagShown();
            // Runs all the startBroadcast checks again from the top, so support and camera
            // permission are rechecked, not skipped.
            startBroadcast();
        }
    }

    /**
     * Package-private, so only code in this package can change the loading flag.
     */
    void setLoading(boolean isLoading) {
        loading.setValue(isLoading);
    }
}
