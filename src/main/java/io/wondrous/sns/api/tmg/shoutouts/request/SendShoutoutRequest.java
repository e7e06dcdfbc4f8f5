/*
 * Immutable request body for sending a shoutout, serialized by Gson under the keys message,
 * broadcastId and productId; the constructor marks all three non-null, but nothing here checks
 * them at runtime.
 */
package io.wondrous.sns.api.tmg.shoutouts.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class SendShoutoutRequest {
    @SerializedName("message")
    public final String message;
    @SerializedName("broadcastId")
    public final String broadcastId;
    @SerializedName("productId")
    public final String productId;

    public SendShoutoutRequest(@NonNull String message, @NonNull String broadcastId, @NonNull String productId) {
        this.message = message;
        this.broadcastId = broadcastId;
        this.productId = productId;
    }
}
