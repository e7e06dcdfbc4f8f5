/*
 * Holds the treasure drop catalog and the requests made around a drop. The catalog is loaded once
 * per view model into a LiveData, and two mapped LiveData expose its distinct amounts and distinct
 * winner counts in catalog order. The catalog is only fetched while something observes the mapped
 * products or winners; until then the lookups that read its value find nothing. Starting a drop,
 * loading a mini profile and following a broadcaster each run on the io scheduler and report to
 * LiveData on the main thread, with their subscriptions collected in one CompositeDisposable.
 */
package io.wondrous.sns.treasuredrop;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropOption;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.util.SingleLiveEvent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class TreasureDropViewModel extends ViewModel {
    protected EconomyNavigator mEconomyManager;
    private ProfileRepository mProfileRepository;
    private TreasureDropRepository mTreasureDropRepository;
    private BroadcastEventLogger mBroadcastTracker;
    private RxTransformer mRxTransformer;
    private FollowRepository mFollowRepository;
    private VideoRepository mVideoRepository;
    /**
     * One-shot event: true after the start request completes.
     */
    private SingleLiveEvent<Boolean> mStartTreasureDrop = new SingleLiveEvent<>();
    /**
     * Receives a catalog load error; the fragment observes it to close the sheet.
     */
    private MutableLiveData<Throwable> mGetProductsError = new MutableLiveData<>();
    private MutableLiveData<SnsMiniProfile> mMiniProfile = new MutableLiveData<>();
    private MutableLiveData<Throwable> mMiniProfileError = new MutableLiveData<>();
    private SingleLiveEvent<Throwable> mStartTreasureDropError = new SingleLiveEvent<>();
    private LiveData<Set<Integer>> mProducts;
    private LiveData<Set<Integer>> mWinnersNumber;
    private LiveData<Boolean> mShowNewMiniProfile;
    private final LiveData<TreasureDropCatalog> mTreasureDropCatalog;

    /**
     * Collects the subscriptions made by startTreasureDrop, fetchMiniProfileFromNetworkUserId and
     * followUser.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Kept up to date by hasNonActiveAmounts: for each amount of the full product set, in order, the
     * amount when it is offered for the last winner count checked and 0 when it is not. The same
     * list object is returned to callers, so a later check changes what they hold.
     */
    private List<Integer> mNonActiveProducts = new ArrayList<>();


    @Inject
    TreasureDropViewModel(
            ProfileRepository profileRepository,
            TreasureDropRepository treasureDropRepository,
            BroadcastEventLogger broadcastTracker,
            RxTransformer rxTransformer,
            FollowRepository followRepository,
            VideoRepository videoRepository,
            ConfigRepository configRepository
    ) {
        mProfileRepository = profileRepository;
        mTreasureDropRepository = treasureDropRepository;
        mBroadcastTracker = broadcastTracker;
        mRxTransformer = rxTransformer;
        mFollowRepository = followRepository;
        mVideoRepository = videoRepository;

        // Maps each live config to the new mini profile design flag; BackpressureStrategy.LATEST
        // keeps only the newest value if emissions outpace the consumer.
        mShowNewMiniProfile = LiveDataReactiveStreams.fromPublisher(
                configRepository.getLiveConfig()
                .map(LiveConfig::isMiniProfileNewDesignEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.LATEST)
        );

        // The error is first sent to mGetProductsError and then replaced by an empty Flowable, so
        // the LiveData stream ends quietly instead of receiving the error.
        mTreasureDropCatalog = LiveDataReactiveStreams.fromPublisher(mTreasureDropRepository
                .getCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mGetProductsError::setValue)
                .toFlowable()
                .onErrorResumeNext(Flowable.empty()));
        // Both mapped LiveData read the same catalog source, so an observer of either one starts
        // the catalog fetch.
        mProducts = Transformations.map(mTreasureDropCatalog, this::filterProducts);
        mWinnersNumber = Transformations.map(mTreasureDropCatalog, this::filterWinners);
    }

    LiveData<Throwable> getGetProductsError() {
        return mGetProductsError;
    }

    public LiveData<SnsMiniProfile> getMiniProfile() {
        return mMiniProfile;
    }

    public LiveData<Throwable> getMiniProfileError() {
        return mMiniProfileError;
    }

    LiveData<Set<Integer>> getNumberOfWinners() {
        return mWinnersNumber;
    }

    public LiveData<Set<Integer>> getProducts() {
        return mProducts;
    }

    public List<Integer> getNonActiveProducts() {
        return mNonActiveProducts;
    }

    public LiveData<Boolean> getShowNewMiniProfile() {
        return mShowNewMiniProfile;
    }

    public LiveData<Boolean> getStartTreasureDrop() {
        return mStartTreasureDrop;
    }

    public LiveData<Throwable> getStartTreasureDropError() {
        return mStartTreasureDropError;
    }

    public void startTreasureDrop(@NonNull String broadcasterId, @NonNull String treasureDropConfigId) {
        mDisposable.add(mTreasureDropRepository.startTreasureDrop(broadcasterId, treasureDropConfigId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> mStartTreasureDrop.setValue(true), e -> mStartTreasureDropError.setValue(e)));
    }

    public void fetchMiniProfileFromNetworkUserId(@NonNull String viewerId, String broadcaster) {
        mDisposable.add(mProfileRepository
                .getMiniProfileFromNetworkUserId(viewerId, broadcaster)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mMiniProfile::setValue, mMiniProfileError::setValue));
    }

    public void followUser(@NonNull String broadcaster, @NonNull String videoId) {
        // The video object is built before the follow request so it is ready for the analytics
        // call.
        final SnsVideo video = mVideoRepository.createBroadcastObject(videoId);
        mDisposable.add(mFollowRepository.followUser(broadcaster, "treasure_drop", null)
                .compose(mRxTransformer.composeSingleSchedulers())
                .subscribe(follow -> {
                    // The follow is logged only if a mini profile has already been loaded; follow
                    // errors are dropped without any report.
                    SnsMiniProfile profile = getMiniProfile().getValue();
                    if (profile != null) {
                        mBroadcastTracker.withBroadcastUserVideo(
                                "treasure_drop",
                                profile.getUserDetails(),
                                video
                        );
                    }
                }, e -> { })
        );
    }

    /**
     * LinkedHashSet keeps catalog order and drops repeats; amounts 100, 500, 500 give {100, 500}.
     */
    private Set<Integer> filterProducts(TreasureDropCatalog catalog) {
        Set<Integer> products = new LinkedHashSet<>();
        for (TreasureDropOption option : catalog.getOptions()) {
            products.add(option.getAmount());
        }
        return products;
    }

    /**
     * Same as filterProducts but for winner counts; winners 1, 3, 1 give {1, 3}.
     */
    private Set<Integer> filterWinners(TreasureDropCatalog catalog) {
        Set<Integer> winners = new LinkedHashSet<>();
        for (TreasureDropOption option : catalog.getOptions()) {
            winners.add(option.getWinners());
        }
        return winners;
    }

    @NonNull
    public String getTreasureDropConfigId(
            int winners,
            @NonNull String amount
    ) {
        // Catalog amounts are formatted the same way the fragment formats the tapped amount, so
        // "1,000" here matches "1,000" there in a US locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        TreasureDropCatalog treasureDropCatalog = mTreasureDropCatalog.getValue();
        // With no catalog loaded, or no option matching both values, the lookup ends at the
        // fallback return below.
        if (treasureDropCatalog != null) {
            for (TreasureDropOption option : treasureDropCatalog.getOptions()) {
                final String formattedAmount = numberFormat.format(option.getAmount());
                if (amount.equals(String.valueOf(formattedAmount))
                        && winners == option.getWinners()) {
                    // The first option matching both the amount text and the winner count wins.
                    return option.getId();
                }
            }
        }
        return "";
    }

    /**
     * Returns true when some amount of the full product set is not offered for this winner count.
     * With no catalog the list is not cleared and keeps its previous contents, and the result is
     * false until products arrive.
     */
    public boolean hasNonActiveAmounts(int winners) {
        TreasureDropCatalog treasureDropCatalog = mTreasureDropCatalog.getValue();
        if (treasureDropCatalog != null) {
            // Rebuilt in place, so a list already handed to an adapter sees the new contents.
            mNonActiveProducts.clear();
            Set<Integer> activeAmounts = new LinkedHashSet<>();
            for (TreasureDropOption option : treasureDropCatalog.getOptions()) {
                if (winners == option.getWinners()) {
                    activeAmounts.add(option.getAmount());
                }
            }
            // Example: options (1 winner, 100), (1, 500), (3, 500) with winners 3 give active
            // {500}, so the list becomes [0, 500] and the method returns true.
            for (Integer amount : filterProducts(treasureDropCatalog)) {
                mNonActiveProducts.add(activeAmounts.contains(amount) ? amount : 0);
            }
        }
        return mProducts.getValue() != null && mNonActiveProducts.contains(0);
    }
}
