/*
 * Adapts the TMG ad-video API to the AdVideoRepository contract. The client reward callback is
 * passed straight through as a Completable. The rewarded-video config response is mapped into a
 * MopubRewardedVideoConfig, or turned into an error when it has no ad unit.
 */
package io.wondrous.sns.data.ad.video;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.Completable;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.advideo.TmgAdVideoApi;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.model.MopubRewardedVideoConfig;

import javax.inject.Inject;

/**
 * The ad-video API is fetched once from the library in the constructor and reused by both methods.
 */
public class TmgAdVideoRepository implements AdVideoRepository {

    private final TmgAdVideoApi mAdVideoApi;

    @Inject
    public TmgAdVideoRepository(TmgApiLibrary library) {
        mAdVideoApi = library.adVideoApi();
    }

    @Override
    @NonNull
    public Completable mopubRewardedVideoClientCallback(String advertisingUnit, String platform) {
        return mAdVideoApi.mopubClientRewardCallback(advertisingUnit, platform);
    }

    @Override
    @NonNull
    public Single<MopubRewardedVideoConfig> mopubRewardedVideoConfig() {
        return mAdVideoApi
            .mopubRewardedVideoConfig()
            .map(res -> {
                // Only adUnitId is checked; the quantity, amount and blocked reason are copied as
                // they are.
                if (res.adUnitId != null) {
                    return new MopubRewardedVideoConfig(
                        res.availableVideosQuantity,
                        res.amount,
                        res.blockedReason,
                        res.adUnitId
                    );
                }
                else {
                    // RxJava's map Function may throw a checked exception, so this ends the Single
                    // with onError carrying this exception instead of emitting a config.
                    throw new MopubRewardedVideoConfigException(
                        "Could not initialize mopub rewarded video provider because the following required config properties are missing: {adUnitId}."
                    );
                }
            });
    }

    /**
     * Checked exception used to report an unusable rewarded-video config; mopubRewardedVideoConfig
     * uses the String constructor, and the Throwable one wraps a cause.
     */
    public static class MopubRewardedVideoConfigException extends Exception {
        public MopubRewardedVideoConfigException(Throwable t) {
            super(t);
        }

        public MopubRewardedVideoConfigException(String s) {
            super(s);
        }
    }
}
