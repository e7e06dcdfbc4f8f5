/*
 * Holds the live feed state that every tab of one activity observes. The constructor builds the
 * LiveData from the config, events, favourites and payout streams. Read failures become empty
 * streams, so a failed load leaves the matching LiveData without a value and raises no error. The
 * tabs also write values here: the selection, a one-shot scroll request, the active flag and the
 * search filters. Saves, acknowledgements and follows go to the repositories, and their results
 * are ignored.
 */
package io.wondrous.sns.feed2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.meetme.util.androidx.lifecycle.LiveDataUtils;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.FavoritesMarqueeConfig;
import io.wondrous.sns.data.config.FeedConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.rx.EventsResponse;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.events.list.SearchFiltersStorage;
import io.wondrous.sns.favorite.marquee.FavoriteMarqueeCalloutPreference;
import io.wondrous.sns.favorite.marquee.FavoriteMarqueeData;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.data.rx.SingleSubscriber;

/**
 * State of the tabbed live feed shared by the tabs of one activity: the tab list and selection,
 * tab requests, search filters, the favourites marquee, events, feature switches of the toolbar,
 * the streamer bonus payout and the user's warnings.
 */
public class LiveFeedViewModel extends RxViewModel {

    /**
     * Set by setSearchFilters, which changes only this value, and by saveSearchFilters, which also
     * stores the filters on the device and the server.
     */
    private final MutableLiveData<ParseSearchFilters> searchFilters = new MutableLiveData<>();
    private final MutableLiveData<LiveFeedTab> selectedTab = new MutableLiveData<>();
    /**
     * A one-shot request: a tab value means a tab should scroll to its top, and null means no
     * request is pending.
     */
    private final MutableLiveData<LiveFeedTab> tabRequest = new MutableLiveData<>();
    private final MutableLiveData<Boolean> feedActive = new MutableLiveData<>();
    /**
     * Filled from the payout helper and set back to null by clearBonusMonthData.
     */
    private final MutableLiveData<SnsStreamerBonusMonthData> bonusMonthData = new MutableLiveData<>();
    private final MutableLiveData<List<SnsUserWarning>> userWarnings = new MutableLiveData<>();

    /**
     * Tab order as given by the live config, with no sorting or filtering here.
     */
    private final LiveData<List<LiveFeedTab>> feedTabs;
    private final LiveData<Boolean> tabsReady;
    private final LiveData<EventsResponse> events;
    private final LiveData<Boolean> hasEvents;
    private final LiveData<FavoriteMarqueeData> favoritesMarquee;
    private final LiveData<Boolean> marqueeVisible;
    private final LiveData<Boolean> advancedFiltersEnabled;
    private final LiveData<Boolean> streamerToolsEnabled;
    private final LiveData<Boolean> streamerBonusEnabled;
    private final LiveData<Boolean> battlesNueEnabled;
    /**
     * Set once in the constructor from the host app config and never changed afterwards.
     */
    private final MutableLiveData<Boolean> streamerSearchEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> leaderboardsEnabled = new MutableLiveData<>();

    private final SettingsRepository settingsRepository;
    private final FollowRepository followRepository;
    private final ProfileRepository profileRepository;
    private final StreamerBonusPayoutDialogHelper payoutHelper;
    private final RxTransformer transformer;

    @Inject
    public LiveFeedViewModel(ConfigRepository configRepository,
                             VideoRepository videoRepository,
                             EventsRepository eventsRepository,
                             SettingsRepository settingsRepository,
                             FollowRepository followRepository,
                             ProfileRepository profileRepository,
                             StreamerBonusPayoutDialogHelper payoutHelper,
                             FavoriteMarqueeCalloutPreference calloutPreference,
                             BaseHostAppConfig appConfig,
                             RxTransformer transformer) {
        this.settingsRepository = settingsRepository;
        this.followRepository = followRepository;
        this.profileRepository = profileRepository;
        this.payoutHelper = payoutHelper;
        this.transformer = transformer;

        // The config read runs on an io thread. An error ends the stream quietly, so the tabs,
        // streamer tools, bonus, marquee and warnings built from it are then never set.
        Observable<LiveConfig> liveConfig = configRepository.getLiveConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io());

        feedTabs = LiveDataUtils.toLiveData(liveConfig.map(LiveConfig::getFeedTabOrder));
        // False for a null or empty tab list. For example, a config with an empty tab order makes
        // this false.
        tabsReady = Transformations.map(feedTabs, tabs -> tabs != null && !tabs.isEmpty());
        streamerToolsEnabled = LiveDataUtils.toLiveData(liveConfig.map(LiveConfig::isStreamerToolsMenuEnabled));
        // Needs both flags: with the tools menu on and the monthly bonus off, the result is false.
        streamerBonusEnabled = LiveDataUtils.toLiveData(liveConfig.map(config ->
                config.isStreamerToolsMenuEnabled() && config.isStreamerMonthlyBonusEnabled()));

        // Feed config errors are swallowed in the same way, so a failed read leaves the
        // advanced-filters switch unset.
        advancedFiltersEnabled = LiveDataUtils.toLiveData(configRepository.getFeedConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(FeedConfig::isAdvancedFiltersEnabled));

        // True only when battles and their dialog are both enabled in the battles config.
        battlesNueEnabled = LiveDataUtils.toLiveData(configRepository.getBattlesConfig()
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .map(config -> config.getBattlesEnabled() && config.getBattlesNueDialogEnabled()));

        // The events strip of the app bar: a failed request shows no events.
        events = LiveDataUtils.toLiveData(eventsRepository.getEvents(false)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .onErrorResumeNext(Observable.empty()));
        // A null response counts as having no events.
        hasEvents = Transformations.map(events, response -> response != null && !response.getEvents().isEmpty());

        // The followed streamers who are live, one more than the marquee shows (so it knows to offer
        // its "more" item); the callout is shown again once its interval has passed since it was last seen.
        favoritesMarquee = LiveDataUtils.toLiveData(liveConfig
                .map(LiveConfig::getFavoritesMarqueeConfig)
                .filter(FavoritesMarqueeConfig::getEnabled)
                .switchMap(config -> videoRepository.getFavoriteBroadcasts("0", config.getSize() + 1)
                        .toObservable()
                        .map(collection -> new FavoriteMarqueeData(config, collection,
                                config.getCalloutEnabled() && calloutPreference.shouldShowAfter(config.getCalloutFrequencyInMillis())))
                        .onErrorResumeNext(Observable.empty())));
        // A disabled marquee config is dropped by the filter, so favoritesMarquee never gets a
        // value. A new config cancels the earlier request through switchMap. The marquee is
        // visible only when data exists and that data says it should be shown.
        marqueeVisible = Transformations.map(favoritesMarquee, marquee -> marquee != null && marquee.shouldDisplay());

        // These two switches are read once here; later changes to the app config are not picked
        // up.
        streamerSearchEnabled.setValue(appConfig.isStreamerSearchEnabled());
        leaderboardsEnabled.setValue(appConfig.isLeaderboardsEnabled());

        // setValue must be called on the main thread, so results are delivered through the
        // transformer's schedulers. An error keeps the last value.
        addDisposable(payoutHelper.observePayoutDialogData()
                .subscribeOn(Schedulers.io())
                .compose(transformer.composeObservableSchedulers())
                .subscribe(bonusMonthData::setValue, error -> { }));

        // Warnings are loaded at most once: the first config with warnings enabled triggers one
        // fetch. Results are observed on the main thread because setValue needs it. If no config
        // enables warnings, the list stays unset.
        addDisposable(liveConfig
                .filter(LiveConfig::isUserWarningEnabled)
                .firstElement()
                .flatMapSingleElement(config -> profileRepository.getWarnings())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userWarnings::setValue, error -> { }));
    }

    public LiveData<List<LiveFeedTab>> getFeedTabs() {
        return feedTabs;
    }

    public LiveData<Boolean> getTabsReady() {
        return tabsReady;
    }

    public LiveData<LiveFeedTab> getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(LiveFeedTab tab) {
        selectedTab.setValue(tab);
    }

    /**
     * Asks the tab to scroll back to its top; the tab that handles it clears the request.
     */
    public void requestTab(LiveFeedTab tab) {
        tabRequest.setValue(tab);
    }

    public LiveData<LiveFeedTab> getTabRequest() {
        return tabRequest;
    }

    /**
     * Observers receive this null and must treat it as "no request", not as a tab.
     */
    public void clearTabRequest() {
        tabRequest.setValue(null);
    }

    public LiveData<Boolean> getFeedActive() {
        return feedActive;
    }

    public void setFeedActive(Boolean active) {
        feedActive.setValue(active);
    }

    public LiveData<ParseSearchFilters> getSearchFilters() {
        return searchFilters;
    }

    public void setSearchFilters(ParseSearchFilters filters) {
        searchFilters.setValue(filters);
    }

    /**
     * Keeps the filters on the device and on the server, and applies them to the feed.
     */
    public void saveSearchFilters(@NonNull Context context, @NonNull ParseSearchFilters filters) {
        // The LiveData is updated first so the feed reacts at once. The device copy is written
        // next. The server update is sent last and its result is ignored, so a server failure
        // leaves both local copies unchanged.
        searchFilters.setValue(filters);
        SearchFiltersStorage.saveSearchFilters(context, filters);
        addDisposable(settingsRepository.updateSearchFilters(filters)
                .compose(transformer.composeSingleSchedulers())
                .subscribe(saved -> { }, error -> { }));
    }

    public LiveData<Boolean> getAdvancedFiltersEnabled() {
        return advancedFiltersEnabled;
    }

    public LiveData<Boolean> getStreamerToolsEnabled() {
        return streamerToolsEnabled;
    }

    public LiveData<Boolean> getStreamerBonusEnabled() {
        return streamerBonusEnabled;
    }

    public LiveData<Boolean> getStreamerSearchEnabled() {
        return streamerSearchEnabled;
    }

    public LiveData<Boolean> getLeaderboardsEnabled() {
        return leaderboardsEnabled;
    }

    public LiveData<Boolean> getBattlesNueEnabled() {
        return battlesNueEnabled;
    }

    public LiveData<EventsResponse> getEvents() {
        return events;
    }

    public LiveData<Boolean> getHasEvents() {
        return hasEvents;
    }

    public LiveData<FavoriteMarqueeData> getFavoritesMarquee() {
        return favoritesMarquee;
    }

    public LiveData<Boolean> getMarqueeVisible() {
        return marqueeVisible;
    }

    public LiveData<SnsStreamerBonusMonthData> getBonusMonthData() {
        return bonusMonthData;
    }

    /**
     * The payout dialog is shown once: the request is recorded and the data cleared.
     */
    public void clearBonusMonthData() {
        // The current data is recorded before it is cleared; with the order reversed, the helper
        // would receive null.
        payoutHelper.recordPayoutRequest(bonusMonthData.getValue());
        bonusMonthData.setValue(null);
    }

    public LiveData<List<SnsUserWarning>> getUserWarnings() {
        return userWarnings;
    }

    /**
     * Sends the acknowledgement and ignores its outcome. The warnings list is not changed here.
     */
    public void acknowledgeWarning(UserWarningAcknowledgeData data) {
        addDisposable(profileRepository.acknowledgeMessage(data.getWarningId(), data.getType(), data.getSource(), data.getReferenceId())
                .compose(transformer.composeSingleSchedulers())
                .subscribe(acknowledged -> { }, error -> { }));
    }

    /**
     * The current state picks the call: isFollowed true unfollows the id, and false follows it
     * with the tag and display type. Results go to a stub subscriber.
     */
    public void toggleFollow(@NonNull String id, String displayType, boolean isFollowed, String tag) {
        if (isFollowed) {
            followRepository.unfollowUser(id)
                    .compose(transformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        } else {
            followRepository.followUser(id, tag, displayType)
                    .compose(transformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        }
    }
}
