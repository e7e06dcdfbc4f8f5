/*
 * Drives the live feed screen. A data source factory set through setDataSourceFactory becomes a
 * paged list of VideoItem, whose battle tags are resolved against suggested tags from
 * BattlesRepository. Errors reported by the factory's liveError are mapped to a ban end date, an
 * EmptyState and boolean flags, while config streams supply feature flags. The first selected tab
 * decides which filter prompt shows on an empty feed. refreshIfStale combines lastLoadTime, the
 * BackPressHandler request flag and the ban date to decide when to invalidate the current data
 * source.
 */
package io.wondrous.sns.feed2;

import com.meetme.util.android.Preconditions;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.meetme.util.androidx.lifecycle.LiveDataUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.BackPressHandler;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EmptyState;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.battles.TagResolver;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.config.FeedConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.UpgradeRequiredException;
import io.wondrous.sns.data.model.CompositeLiveData;
import io.wondrous.sns.data.model.DistinctMediatorLiveData;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.battles.SnsTag;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.util.Clock;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import io.reactivex.Observable;

public class FeedViewModel extends RxViewModel {

    /**
     * Every new factory value rebuilds both the error stream and the paged list source through
     * switchMap.
     */
    private final MutableLiveData<ErrorDataSource.Factory<String, VideoItem>> dataSourceFactory = new MutableLiveData<>();
    /**
     * Set to true by setDataSourceFactory and by any data source invalidation, and back to false
     * when a new paged list is mapped in createPagedList.
     */
    private final MutableLiveData<Boolean> needsRefresh = new MutableLiveData<>();
    private final MutableLiveData<Boolean> topStreamerEnabled = new MutableLiveData<>();
    private final DistinctMediatorLiveData<LiveFeedTab> selectedTab = new DistinctMediatorLiveData<>();
    /**
     * Prompt shown for an empty feed, decided from the selected tab and the advanced filters flag.
     */
    private final MediatorLiveData<EmptyStateType> filterPrompt = new DistinctMediatorLiveData<>();
    private final LiveData<Date> bannedUntil;
    private final LiveData<EmptyState> errorType;
    private final LiveData<List<SnsTag>> suggestedTags;
    private final FollowRepository followRepository;

    // Time of the last paged list load, used to tell whether the feed is stale
    long lastLoadTime = 0L;

    private final CompositeLiveData<PagedList<VideoItem>> pagedList;
    private final LiveData<Boolean> feedEmpty;
    private final Clock clock;
    private final BackPressHandler refreshState;
    private final RxTransformer transformer;
    private final LiveData<Boolean> hasError;
    private final LiveData<Boolean> streamDescriptionEnabled;
    private final LiveData<Boolean> miniProfileNewDesign;
    private final LiveData<Boolean> hasNoError;
    private final LiveData<Boolean> isUnavailable;
    private final LiveData<Boolean> battleTagInFeedEnabled;
    private final LiveData<Boolean> vsIconInFeedEnabled;
    private final LiveData<Boolean> showEmptyState;
    private LiveData<SnsUser> currentUser;
    /**
     * A no-op observer kept forever on currentUser, so the LiveData stays subscribed and
     * isCurrentUser can read its value without any UI observer; it is removed in onCleared.
     */
    private final Observer<SnsUser> currentUserObserver = user -> { };

    /* Package */ @Inject
    FeedViewModel(
            ProfileRepository profileRepository,
            ConfigRepository configRepository,
            FollowRepository followRepository,
            BattlesRepository battlesRepository,
            BaseHostAppConfig featureToggles,
            RxTransformer transformer,
            Clock clock,
            BackPressHandler refreshState) {
        this.clock = clock;
        this.refreshState = refreshState;
        this.followRepository = followRepository;


        this.transformer = transformer;
        // If an error occurs capture it and determine the type of error being reported
        LiveData<Throwable> error = Transformations.switchMap(dataSourceFactory, f -> f.liveError);
        // Any other error, and a null error, map to a null date. For example, an
        // SnsBannedException with bannedUntilTimestamp 1000 yields new Date(1000).
        this.bannedUntil = Transformations.map(error, throwable -> {
            if (throwable instanceof SnsBannedException) {
                return new Date(((SnsBannedException) throwable).bannedUntilTimestamp);
            }
            return null;
        });
        // A null error maps to null, which hasError reads as no error. Any throwable not matched
        // below falls back to MAINTENANCE, the same state as TemporarilyUnavailableException.
        this.errorType = Transformations.map(error, throwable -> {
            if (throwable == null) {
                return null;
            }
            if (throwable instanceof UpgradeRequiredException) {
                return EmptyState.UPGRADE_APP;
            }
            if (throwable instanceof ConnectionFailedException) {
                return EmptyState.NO_CONNECTION;
            }
            if (throwable instanceof TemporarilyUnavailableException) {
                return EmptyState.MAINTENANCE;
            }
            if (throwable instanceof SnsBannedException) {
                return EmptyState.SUSPENDED;
            }
            return EmptyState.MAINTENANCE;
        });

        // Pages hold 20 items, and placeholders are enabled. The next page loads once the user
        // scrolls within 20 items of the loaded edge.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(20)
                .setEnablePlaceholders(true)
                .setPrefetchDistance(20).build();

        // Data source creation event that will produce a data flow of pages to be shown in the list
        LiveData<PagedList<VideoItem>> pagedListFlowable = Transformations.switchMap(dataSourceFactory, dataSourceFactory -> {
            // Returning null leaves the paged list without a source until a non-null factory
            // arrives.
            if (dataSourceFactory == null) return null;

            return createPagedList(
                    dataSourceFactory,
                    config,
                    needsRefresh);
        });

        // Suggested tags are fetched on the io scheduler, and a failure yields an empty list
        // instead of an error.
        suggestedTags = LiveDataReactiveStreams.fromPublisher(battlesRepository.getSuggestedTags()
                .onErrorReturnItem(Collections.emptyList())
                .subscribeOn(Schedulers.io())
                .toFlowable());

        // Battle tags in the list are resolved against the suggested tags before the list is published
        pagedList = new CompositeLiveData<>(() -> resolveBattleTags(pagedListFlowable.getValue(), suggestedTags.getValue()))
                .addSources(false, pagedListFlowable, suggestedTags);
        // True only for a loaded list with no items, so a null list, before anything loads, gives
        // false.
        feedEmpty = Transformations.map(pagedList, this::isEmptyList);


        hasError = Transformations.map(errorType, Objects::nonNull);
        // hasError is true whenever errorType holds a state, and hasNoError is its negation.
        hasNoError = Transformations.map(hasError, error1 -> !error1);
        // Unavailable when there is no error or the user is suspended
        isUnavailable = Transformations.map(errorType, error12 -> error12 == null || error12 == EmptyState.SUSPENDED);

        // A config error completes the stream instead of propagating, so no value is emitted after
        // it.
        streamDescriptionEnabled = LiveDataUtils.toLiveData(
                configRepository.getLiveConfig()
                        .onErrorResumeNext(Observable.empty())
                        .subscribeOn(Schedulers.io())
                        .map(LiveConfig::isStreamDescriptionEnabled));

        miniProfileNewDesign = LiveDataUtils.toLiveData(
                configRepository.getLiveConfig()
                        .onErrorResumeNext(Observable.empty())
                        .subscribeOn(Schedulers.io())
                        .map(LiveConfig::isMiniProfileNewDesignEnabled));

        // A failure to load the current user ends the stream quietly, leaving currentUser without
        // a value and isCurrentUser returning false.
        currentUser = LiveDataReactiveStreams.fromPublisher(profileRepository.getCurrentUser()
                .subscribeOn(Schedulers.io())
                .toFlowable()
                .onErrorResumeNext(Flowable.<SnsUser>empty()));
        currentUser.observeForever(currentUserObserver);
        // The flag is read once at construction, so later changes to the toggle are not seen.
        topStreamerEnabled.setValue(featureToggles.isTopStreamerEnabled());

        // Only exact TRUE values count, so while either source is still null the empty state is
        // not shown.
        showEmptyState = new CompositeLiveData<>(() ->
            Boolean.TRUE.equals(hasNoError.getValue()) &&
            Boolean.TRUE.equals(feedEmpty.getValue())
        ).addSources(true,
                feedEmpty,
                hasNoError
        );

        // LATEST backpressure keeps only the newest flag if emissions outpace the observer.
        LiveData<Boolean> advancedFiltersEnabled =
                LiveDataReactiveStreams.fromPublisher(
                        configRepository.getFeedConfig()
                                .map(FeedConfig::isAdvancedFiltersEnabled)
                                .toFlowable(BackpressureStrategy.LATEST)
                );

        // On the first tab value, this observer detaches both selectedTab and
        // advancedFiltersEnabled before deciding. FOLLOWING sets FOLLOWING_TAB at once, and any
        // other tab waits for the filters flag.
        filterPrompt.addSource(selectedTab, tab -> {
            filterPrompt.removeSource(selectedTab);
            filterPrompt.removeSource(advancedFiltersEnabled);

            if (tab == LiveFeedTab.FOLLOWING) {
                filterPrompt.setValue(EmptyStateType.FOLLOWING_TAB);
            } else {
                // This source is removed after its first value, so the prompt is set once:
                // CHANGE_FILTERS for TRUE, START_BROADCAST for false or null.
                filterPrompt.addSource(advancedFiltersEnabled, isAdvancedFiltersEnabled -> {
                    filterPrompt.removeSource(advancedFiltersEnabled);
                    if (Boolean.TRUE.equals(isAdvancedFiltersEnabled)) {
                        filterPrompt.setValue(EmptyStateType.CHANGE_FILTERS);
                    } else {
                        filterPrompt.setValue(EmptyStateType.START_BROADCAST);
                    }
                });
            }
        });

        // Battles config errors end these streams quietly, as with the live config flags above.
        battleTagInFeedEnabled = LiveDataUtils.toLiveData(
                configRepository.getBattlesConfig()
                        .onErrorResumeNext(Observable.empty())
                        .subscribeOn(Schedulers.io())
                        .map(BattlesConfig::getBattleTagInFeedEnabled));

        vsIconInFeedEnabled = LiveDataUtils.toLiveData(
                configRepository.getBattlesConfig()
                        .onErrorResumeNext(Observable.empty())
                        .subscribeOn(Schedulers.io())
                        .map(BattlesConfig::getVsIconInFeedEnabled));
    }

    public LiveData<EmptyState> getErrorType() {
        return errorType;
    }

    public LiveData<Boolean> getHasError() {
        return hasError;
    }

    public LiveData<Boolean> getStreamDescriptionEnabled() {
        return streamDescriptionEnabled;
    }

    public LiveData<Boolean> getTopStreamerEnabled() {
        return topStreamerEnabled;
    }

    public LiveData<PagedList<VideoItem>> getPagedList() {
        return pagedList;
    }

    public LiveData<Boolean> getShowNewMiniProfile() {
        return miniProfileNewDesign;
    }

    public LiveData<Boolean> getHasNoError() {
        return hasNoError;
    }

    public LiveData<Boolean> getNeedsRefresh() {
        return needsRefresh;
    }

    public LiveData<Boolean> getIsUnavailable() {
        return isUnavailable;
    }

    public LiveData<Boolean> getBattleTagInFeedEnabled() {
        return battleTagInFeedEnabled;
    }

    public LiveData<Boolean> getShowEmptyState() {
        return showEmptyState;
    }

    public LiveData<Boolean> getVsIconInFeedEnabled() {
        return vsIconInFeedEnabled;
    }

    /**
     * Invalidating the current data source triggers its invalidated callback, which sets
     * needsRefresh, and LivePagedListBuilder then builds a new list from the same factory. The
     * call does nothing before the first list is published.
     */
    public void invalidateData() {
        PagedList<VideoItem> value = pagedList.getValue();
        if (value != null) {
            value.getDataSource().invalidate();
        }
    }

    /**
     * needsRefresh goes true before the new factory is set. A null factory is rejected by
     * Preconditions.requireNonNull before anything is posted to dataSourceFactory.
     */
    public void setDataSourceFactory(@NonNull ErrorDataSource.Factory<String, VideoItem> factory) {
        needsRefresh.setValue(true);
        this.dataSourceFactory.setValue(Preconditions.requireNonNull(factory));
    }

    public LiveData<EmptyStateType> getFilterPrompt() {
        return filterPrompt;
    }

    public LiveData<Date> getBannedUntil() {
        return bannedUntil;
    }

    /**
     * Updates items in place and returns the same list. Each non-null battleTag is replaced with
     * what TagResolver returns for its name. A null list gives null, and missing tags return the
     * list unchanged.
     */
    private PagedList<VideoItem> resolveBattleTags(PagedList<VideoItem> pagedList, List<SnsTag> suggestedTags) {
        if (pagedList == null) {
            return null;
        }
        if (suggestedTags == null) {
            return pagedList;
        }
        TagResolver tagResolver = new TagResolver(suggestedTags);
        for (VideoItem videoItem : pagedList) {
            SnsTag battleTag = videoItem.metadata.battleTag;
            if (battleTag != null) {
                SnsTag resolved = tagResolver.from(battleTag.getName());
                videoItem.metadata.battleTag = resolved;
            }
        }
        return pagedList;
    }

    /**
     * Does nothing while hidden. For example, with lastLoadTime 1,000,000 and elapsedRealtime
     * 1,300,000 the gap is 300,000 ms, so refresh is true. A lastLoadTime of 0, meaning nothing
     * has loaded, never counts as stale.
     */
    public void refreshIfStale(boolean isVisible) {
        if (isVisible) {
            // Data loaded five or more minutes ago is stale
            boolean refresh = lastLoadTime > 0L &&
                    clock.elapsedRealtime() - lastLoadTime >= 300000L;

            // A pending request from BackPressHandler is cleared here and forces a refresh even if
            // the data is fresh.
            if (refreshState.isRefreshRequested()) {
                refreshState.setRefreshRequested(false);
                refresh = true;
            }
            // With no ban, or a ban still in force, the data is invalidated only when refresh is
            // set. A ban ending at or before the current time always invalidates.
            if (bannedUntil.getValue() == null || bannedUntil.getValue().getTime() > clock.currentTimeMillis()) {
                // Basically reset the data, versus initial state erase and load
                if (refresh) {
                    invalidateData();
                }
            } else {
                // The ban has expired, so the feed is reloaded
                invalidateData();
            }
        }
    }

    private boolean isEmptyList(List<VideoItem> list) {
        return list != null && list.isEmpty();
    }

    /**
     * Builds the LiveData of paged lists for one factory. Each new list registers an invalidated
     * callback that sets needsRefresh, then clears needsRefresh and records lastLoadTime from
     * elapsedRealtime, which refreshIfStale compares against.
     */
    private LiveData<PagedList<VideoItem>> createPagedList(
            DataSource.Factory<String, VideoItem> dataSourceFactory,
            PagedList.Config config,
            MutableLiveData<Boolean> needsRefresh) {
        LivePagedListBuilder<String, VideoItem> pagedListBuilder = new LivePagedListBuilder<>(dataSourceFactory, config);

        // The first page is always requested with key "0".
        pagedListBuilder.setInitialLoadKey("0");

        // Attach a callback that gets notified when the underlying data source signals that it should
        // be torn down. Set a flag so that on next view entry the refresh will be triggered.
        return Transformations.map(pagedListBuilder.build(), (it) -> {
            it.getDataSource().addInvalidatedCallback(() -> {
                this.needsRefresh.setValue(true);
            });
            needsRefresh.setValue(false);
            lastLoadTime = clock.elapsedRealtime();
            return it;
        });
    }

    public void setSelectedTab(@NonNull LiveFeedTab selectedTab) {
        this.selectedTab.setValue(selectedTab);
    }

    /**
     * Matches ids case-insensitively, and returns false while the current user has not loaded.
     */
    public boolean isCurrentUser(String id) {
        SnsUser user = currentUser.getValue();
        return user != null && user.getObjectId().equalsIgnoreCase(id);
    }

    @Override
    protected void onCleared() {
        // Detaches the forever observer added in the constructor, which would otherwise keep
        // currentUser subscribed after the view model is cleared.
        currentUser.removeObserver(currentUserObserver);
        super.onCleared();
    }

    /**
     * isFollowed is the current state: true unfollows, and false follows with tag and displayType.
     * Results go to SingleSubscriber.stub(), and no state in this view model changes.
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
