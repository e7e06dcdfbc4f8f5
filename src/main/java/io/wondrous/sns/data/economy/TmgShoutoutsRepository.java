/*
 * Fetches the shoutout price and product id from the shoutout API, keeps them in memory for thirty
 * minutes, and checks a user's credit against that price before sending a shoutout.
 * getShoutoutConfig serves a fresh cached config first and falls back to the network, which
 * refreshes the cache; sendShoutout chains that lookup into the send request. Both network paths
 * map HTTP 400, 402 and 404 to domain exceptions, and a 400 also drops the cache.
 */
package io.wondrous.sns.data.economy;

import dagger.Lazy;

import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.shoutouts.request.SendShoutoutRequest;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.exception.ApiNotFoundException;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

/**
 * Repository that helps send a single shoutout to a user.
 */
@Singleton
public class TmgShoutoutsRepository implements ShoutoutsRepository {

    /**
     * Measured in milliseconds, because it is compared with differences of currentTimeMillis: 30 ×
     * 60 × 1000 = 1,800,000 ms, or 30 minutes.
     */
    private static final long TIMEOUT_MINUTES = 30 * 60 * 1000;
    private final Lazy<TmgShoutoutApi> mShoutoutApi;
    /**
     * The cached config and the time it was stored are written together only by
     * getNetworkShoutoutConfig; null means there is no cache.
     */
    private ShoutoutConfig mShoutoutConfig = null;
    private long mShoutoutConfigSavedTimestamp = 0L;

    @Inject
    public TmgShoutoutsRepository(Lazy<TmgShoutoutApi> api) {
        mShoutoutApi = api;
    }

    private void clearCachedShoutoutConfig() {
        mShoutoutConfig = null;
    }

    /**
     * Returns an Observable so it can feed Observable.onErrorResumeNext directly and the Single
     * chain through Single.fromObservable; non-HTTP errors and other status codes pass through
     * unchanged.
     */
    private <T> Observable<T> convertResponseCodesToExceptions(Throwable t) {
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            int code = httpException.code();
            switch (code) {
                case 400: {
                    // A 400 drops the cached config, so the next lookup goes to the network.
                    clearCachedShoutoutConfig();
                    return Observable.error(new ConnectionFailedException(t));
                }
                case 402: {
                    return Observable.error(new InsufficientBalanceException(t));
                }
                case 404: {
                    return Observable.error(new ApiNotFoundException(t));
                }
                default: {
                }
            }
        }
        return Observable.error(t);
    }

    private Observable<ShoutoutConfig> getCachedShoutoutConfig() {
        // Freshness is checked when the chain is built, not on subscription; a config saved at t
        // and checked at t + 1,800,000 ms is already stale because the test uses >=.
        if (mShoutoutConfig == null ||
                System.currentTimeMillis() - mShoutoutConfigSavedTimestamp >= TIMEOUT_MINUTES) {
            return Observable.empty();
        } else {
            return Observable.just(mShoutoutConfig);
        }
    }

    private Single<Shoutout> sendShoutoutApi(
            @androidx.annotation.NonNull String broadcasterId,
            @androidx.annotation.NonNull String streamId,
            String requestToken,
            ShoutoutConfig config) {

        SendShoutoutRequest sendShoutoutRequest =
                new SendShoutoutRequest(broadcasterId, streamId, config.getProductId());
        return mShoutoutApi.get()
                .sendShoutout(requestToken, sendShoutoutRequest)
                .map(response -> new Shoutout(response.getShoutoutId()))
                .onErrorResumeNext(t -> Single.fromObservable(convertResponseCodesToExceptions(t)));
    }

    Observable<ShoutoutConfig> getNetworkShoutoutConfig() {
        return mShoutoutApi.get()
                .getShoutoutConfig()
                .map(response -> {
                    // The getters read the response object on each call rather than copying its
                    // fields.
                    mShoutoutConfig = new ShoutoutConfig() {
                        @Override
                        public int getPrice() {
                            return response.purchase.price;
                        }

                        @Override
                        public String getProductId() {
                            return response.productId;
                        }
                    };
                    // The timestamp is set together with the config, so the 30-minute window
                    // restarts at each successful fetch.
                    mShoutoutConfigSavedTimestamp = System.currentTimeMillis();
                    return mShoutoutConfig;
                })
                .onErrorResumeNext((Function<Throwable, Observable<ShoutoutConfig>>) this::convertResponseCodesToExceptions);
    }

    @Override
    public Single<ShoutoutConfig> getShoutoutConfig() {
        //the first is the cached response. the second is the response from network.
        return Observable.concat(getCachedShoutoutConfig(), getNetworkShoutoutConfig()).firstOrError();
    }

    @Override
    public Single<Shoutout> sendShoutout(long userCredit, @androidx.annotation.NonNull String broadcasterId, @androidx.annotation.NonNull String streamId) {
        // The token is made once per sendShoutout call, so resubscribing to the returned Single
        // sends the same token again.
        final String requestToken = UUID.randomUUID().toString();
        return getShoutoutConfig()
                .flatMap(config -> {
                    // Throwing inside flatMap turns into the Single's error: with credit 50 and
                    // price 100 no request is sent, while credit 100 passes the check.
                    if (userCredit < config.getPrice()) {
                        throw new InsufficientBalanceException("not enough credits to send shoutout");
                    }
                    return sendShoutoutApi(broadcasterId, streamId, requestToken, config);
                });
    }
}
