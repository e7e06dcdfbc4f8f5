/*
 * Request body for a free gift that serializes only a status string, and the Status enum limits
 * callers to its two API values.
 */
package io.wondrous.sns.api.tmg.live.request;

import com.google.gson.annotations.SerializedName;

public class SendFreeGiftRequest {

    @SerializedName("status")
    public final String status;

    public enum Status {
        FULFILLED("FULFILLED"),
        CANCELLED("CANCELLED");

        public final String apiValue;

        Status(String apiValue) {
            this.apiValue = apiValue;
        }

    }

    public SendFreeGiftRequest(Status status) {
        // A null status throws a NullPointerException here.
        this.status = status.apiValue;
    }
}
