/*
 * Loads a user's top fans by diamonds one page at a time, keeping the cursor between calls. It
 * also loads the user's all-time and weekly diamond scores as one combined record. Results and
 * errors are published on LiveData, and every subscription made here goes into one
 * CompositeDisposable that is cleared with the view model. Follow and unfollow return Singles for
 * the caller to subscribe to. The mini-profile design flag comes from the live config.
 */
package io.wondrous.sns.leaderboard.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.Currency;
import io.wondrous.sns.data.model.Period;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;

/**
 * A user's top fans (diamonds given) page by page, and the user's weekly and all-time diamond
 * counts, for the fans sheet (DiamondFansFragment) and its tabs (FansFragment).
 */
public class LeaderboardViewModel extends ViewModel {

    /**
     * Number of fans requested per page.
     */
    private static final int PAGE_SIZE = 20;

    private final SnsLeaderboardsRepository leaderboardsRepository;
    private final FollowRepository followRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final MutableLiveData<SnsLeaderboardPaginatedCollection> leaderboardCollection = new MutableLiveData<>();
    private final MutableLiveData<CombinedRecord> combinedRecords = new MutableLiveData<>();
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();
    private final LiveData<Boolean> showNewMiniProfile;

    /**
     * True from the start of a page request until its result or error arrives. Callers read it
     * through isLoading; this class does not check it itself.
     */
    private boolean loading;
    /** The cursor of the next page; null before the first page and after the last one. */
    private String nextCursor;

    public LeaderboardViewModel(SnsLeaderboardsRepository leaderboardsRepository, FollowRepository followRepository,
                                ConfigRepository configRepository) {
        this.leaderboardsRepository = leaderboardsRepository;
        this.followRepository = followRepository;
        // Only the newest config flag is kept when values arrive faster than they are consumed.
        showNewMiniProfile = LiveDataReactiveStreams.fromPublisher(configRepository.getLiveConfig()
                .map(LiveConfig::isMiniProfileNewDesignEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.LATEST));
    }

    /** Loads the next page of the user's top fans for the period ("WEEK" or "ALL"). */
    public void loadLeaderboard(@NonNull String userId, @NonNull String period) {
        // The current cursor is sent with the request, so a first call with a null cursor asks for
        // the first page.
        loading = true;
        disposables.add(leaderboardsRepository.getAllTimeLeaderboard(userId, Currency.DIAMONDS, period, nextCursor, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collection -> {
                    loading = false;
                    // The cursor is updated before the page is published, so an observer that
                    // reads getNextCursor already sees the next page's cursor.
                    nextCursor = collection.getNextCursor();
                    leaderboardCollection.setValue(collection);
                }, throwable -> {
                    // On error the cursor is left unchanged, so the next call asks for the same
                    // page again.
                    loading = false;
                    error.setValue(throwable);
                }));
    }

    /** Loads the user's all-time and weekly diamond counts together. */
    public void loadCombinedDiamonds(@NonNull String userId) {
        // zip waits for both records and then builds the pair with the all-time score first. For
        // example, scores of 1200 and 150 give allTimeRecord 1200 and weekRecord 150. If either
        // request fails, only an error is published.
        disposables.add(Single.zip(
                        leaderboardsRepository.getLeaderboardRecord(userId, Currency.DIAMONDS, Period.ALL),
                        leaderboardsRepository.getLeaderboardRecord(userId, Currency.DIAMONDS, Period.WEEK),
                        (allTime, week) -> new CombinedRecord(allTime.getScore(), week.getScore()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(combinedRecords::setValue, error::setValue));
    }

    /**
     * The tag and display type are passed as null. Only subscribeOn is set, so the caller chooses
     * the thread that observes the result.
     */
    public Single<SnsFollow> followUser(@NonNull String userId) {
        return followRepository.followUser(userId, null, null)
                .subscribeOn(Schedulers.io());
    }

    public Single<Boolean> unfollowUser(@NonNull String userId) {
        return followRepository.unfollowUser(userId)
                .subscribeOn(Schedulers.io());
    }

    public boolean isLoading() {
        return loading;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public LiveData<SnsLeaderboardPaginatedCollection> getLeaderboardCollection() {
        return leaderboardCollection;
    }

    public LiveData<CombinedRecord> getCombinedRecords() {
        return combinedRecords;
    }

    public LiveData<Throwable> getError() {
        return error;
    }

    public LiveData<Boolean> getShowNewMiniProfile() {
        return showNewMiniProfile;
    }

    @Override
    protected void onCleared() {
        // Disposes any pending requests, so no LiveData is set after the view model is cleared.
        disposables.clear();
    }

    /** A user's all-time and weekly diamond counts. */
    public static class CombinedRecord {
        private final int allTimeRecord;
        private final int weekRecord;

        CombinedRecord(int allTimeRecord, int weekRecord) {
            this.allTimeRecord = allTimeRecord;
            this.weekRecord = weekRecord;
        }

        public int getAllTimeRecord() {
            return allTimeRecord;
        }

        public int getWeekRecord() {
            return weekRecord;
        }
    }
}
