package io.wondrous.sns.data;

import f.b.D;
import f.b.b_2;

import io.wondrous.sns.data.model.MopubRewardedVideoConfig;

/**
 * Supplies rewarded video ad configuration and reports client callbacks.
 */
public interface AdVideoRepository {

    D<MopubRewardedVideoConfig> mopubRewardedVideoConfig();

    b_2 mopubRewardedVideoClientCallback(String timeStamp, String signature);

}
