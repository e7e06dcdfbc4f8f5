/*
 * Declares a reactive contract that fetches a rewarded-video configuration once and reports a
 * timestamp-and-signature callback, signaling only completion or failure.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.reactivex.Completable;

import io.wondrous.sns.data.model.MopubRewardedVideoConfig;

public interface AdVideoRepository {

    Single<MopubRewardedVideoConfig> mopubRewardedVideoConfig();

    Completable mopubRewardedVideoClientCallback(String timeStamp, String signature);

}
