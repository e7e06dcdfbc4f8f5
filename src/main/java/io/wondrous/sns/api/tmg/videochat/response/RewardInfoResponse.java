/*
 * Reward information from the server, holding the reward currency and an integer dailyLimit that
 * Gson fills by key name.
 */
package io.wondrous.sns.api.tmg.videochat.response;

import com.google.gson.annotations.SerializedName;

public class RewardInfoResponse {
    @SerializedName("currency")
    public String currency;
    @SerializedName("dailyLimit")
    public int dailyLimit;

    public RewardInfoResponse(String currency, int dailyLimit) {
        this.currency = currency;
        this.dailyLimit = dailyLimit;
    }
}
