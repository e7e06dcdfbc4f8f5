/*
 * Server response for a reward, holding its currency and integer amount, mapped by Gson from those
 * keys.
 */
package io.wondrous.sns.api.tmg.videochat.response;

import com.google.gson.annotations.SerializedName;

public class RewardResponse {
    @SerializedName("currency")
    public String currency;
    @SerializedName("amount")
    public int amount;

    public RewardResponse(String currency, int amount) {
        this.currency = currency;
        this.amount = amount;
    }
}
