/*
 * Immutable pair of a daily reward limit and its currency, for video chat; toString prints both
 * values.
 */
package io.wondrous.sns.data.model.videochat;

public class VideoChatRewardInfo {

    public final int dailyLimit;

    public final String currency;

    public VideoChatRewardInfo(int dailyLimit, String currency) {
        this.dailyLimit = dailyLimit;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "VideoChatRewardInfo{" +
                "dailyLimit=" + dailyLimit +
                ", currency='" + currency + '\'' +
                '}';
    }
}
