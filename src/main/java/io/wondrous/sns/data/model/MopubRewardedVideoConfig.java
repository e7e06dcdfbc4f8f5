/*
 * Immutable holder for a rewarded video setup: how many videos are available, the reward value per
 * video, an optional blocked reason and an ad unit id. All fields are public and final and are set
 * once in the constructor.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

public class MopubRewardedVideoConfig {
    public final int availableVideosQuantity;
    public final int rewardValue;
    public final String blockedReason;
    @NonNull
    public final String adUnitId;

    public MopubRewardedVideoConfig(int availableVideosQuantity, int rewardValue, String blockedReason, @NonNull String adUnitId) {
        this.availableVideosQuantity = availableVideosQuantity;
        this.rewardValue = rewardValue;
        this.blockedReason = blockedReason;
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        // String concatenation prints a null blockedReason as the text null, so the output never
        // fails on it.
        return "{" +
                "availableVideosQuantity = " + availableVideosQuantity +
                ", rewardValue = " + rewardValue +
                ", blockedReason = " + blockedReason +
                " , adUnitId = " + adUnitId + '}';
    }
}
