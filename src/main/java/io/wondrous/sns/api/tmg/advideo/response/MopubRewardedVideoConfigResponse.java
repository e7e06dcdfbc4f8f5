package io.wondrous.sns.api.tmg.advideo.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped rewarded-video settings. JSON availableViews fills availableVideosQuantity, the
 * other fields keep their JSON names, and absent numbers stay 0.
 */
public class MopubRewardedVideoConfigResponse {

    @SerializedName("availableViews")
    public int availableVideosQuantity;
    @SerializedName("adUnitId")
    public String adUnitId;
    @SerializedName("amount")
    public int amount;
    @SerializedName("rewardId")
    public String rewardId;
    @SerializedName("blockedReason")
    public String blockedReason;
}
