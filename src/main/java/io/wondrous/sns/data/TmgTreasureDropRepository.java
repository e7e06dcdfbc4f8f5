/*
 * Serves treasure drop operations by calling the treasure drop API and turning its results and
 * HTTP failures into domain types and exceptions. A reward claim copies the API response into a
 * TreasureDropRewardResponse. Starting a drop passes the API's Completable through. Both swap
 * selected status codes for specific exceptions. The catalog is read through an expiring cache: a
 * present value is returned, and otherwise the API is called and the converted result is stored,
 * so the cache is the one piece of mutable state shared by every subscriber.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import io.reactivex.Single;
import io.reactivex.Completable;

import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyClaimedTreasureDropException;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyStartedTreasureDropException;
import io.wondrous.sns.data.exception.treasuredrop.InvalidTreasureDropException;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

/**
 * Scoped as a singleton, so all callers in the injecting component share one catalog cache.
 */
@Singleton
public class TmgTreasureDropRepository implements TreasureDropRepository {

    private final TmgTreasureDropApi mTreasureDropApi;
    private final TmgConverter mConverter;

    /**
     * Holds the last converted catalog and is filled only when a catalog fetch in getCatalog
     * succeeds.
     */
    private final ExpiringCache<TreasureDropCatalog> mCatalogCache;

    @Inject
    public TmgTreasureDropRepository(TmgTreasureDropApi treasureDropApi, TmgConverter converter,
                              ExpiringCache.Factory cacheFactory) {
        mTreasureDropApi = treasureDropApi;
        mConverter = converter;
        // The catalog is kept for 12 hours before it is fetched again
        mCatalogCache = cacheFactory.create(TimeUnit.HOURS.toMillis(12));
    }

    /**
     * Turns a failed reward claim into a failed Single; 402 and 404 both become
     * InvalidTreasureDropException, 409 becomes AlreadyClaimedTreasureDropException, and any other
     * error passes through unchanged.
     */
    @NonNull
    private Single<TreasureDropRewardResponse> parseException(@NonNull Throwable throwable) {
        // Starts as the incoming error, because the switch below has no default branch and
        // replaces it only for matching status codes.
        Throwable exception = throwable;

        if (throwable instanceof HttpException) {
            int statusCode = ((HttpException) throwable).code();
            switch (statusCode) {
                case 402:
                case 404:
                    exception = new InvalidTreasureDropException();
                    break;
                case 409:
                    exception = new AlreadyClaimedTreasureDropException();
                    break;
            }
        }

        return Single.error(exception);
    }

    /**
     * Maps a failed start request: 412 becomes AlreadyStartedTreasureDropException and 503 becomes
     * TemporarilyUnavailableException, while any other status or non-HTTP error is returned as is.
     * For example, a 409 here stays a raw HttpException, unlike in parseException.
     */
    @NonNull
    private Completable parseStartException(@NonNull Throwable throwable) {
        Throwable exception = throwable;

        if (throwable instanceof HttpException) {
            int statusCode = ((HttpException) throwable).code();
            switch (statusCode) {
                case 412:
                    exception = new AlreadyStartedTreasureDropException();
                    break;
                case 503:
                    exception = new TemporarilyUnavailableException();
                    break;
            }
        }

        return Completable.error(exception);
    }

    @Override
    public Single<TreasureDropRewardResponse> claimReward(@NonNull String dropId) {
        // flatMap with Single.just acts as a plain map that keeps the slot reward and jackpot.
        // Errors from the call, or thrown while building the response, are then routed to
        // parseException.
        return mTreasureDropApi.claimReward(dropId)
                .flatMap(res -> Single.just(new TreasureDropRewardResponse(
                        res.getSlotReward(),
                        res.getJackpot())))
                .onErrorResumeNext(this::parseException);
    }

    @Override
    public Single<TreasureDropCatalog> getCatalog() {
        // Deferred so the cache is checked at each subscription rather than once when getCatalog
        // is called, meaning a retained Single re-reads the cache every time it is subscribed.
        return Single.defer(() -> {

            if (mCatalogCache.isPresent()) {
                TreasureDropCatalog catalog = mCatalogCache.get();
                // Checked before Single.just, which rejects a null value.
                Preconditions.checkNotNull(catalog);
                return Single.just(catalog);
            }

            // On a miss the raw API catalog is converted first, so the cache stores the domain
            // object. A failed fetch leaves the cache untouched and is not retried here.
            return mTreasureDropApi.getTreasureDropCatalog()
                    .map(mConverter::convertTreasureDropCatalog)
                    .doOnSuccess(mCatalogCache::put);
        });
    }

    @Override
    public Completable startTreasureDrop(@NonNull String userId, @NonNull String dropId) {
        // Success carries no value, and failures go through parseStartException.
        return mTreasureDropApi.startTreasureDrop(userId, dropId).onErrorResumeNext(this::parseStartException);
    }
}
