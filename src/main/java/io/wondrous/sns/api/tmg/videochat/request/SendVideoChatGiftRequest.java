/*
 * Immutable Gson request body for sending a gift in video chat, naming the product and the
 * recipient through destinationUser and destinationKey; no field is checked for null.
 */
package io.wondrous.sns.api.tmg.videochat.request;

import com.google.gson.annotations.SerializedName;

public class SendVideoChatGiftRequest {
    @SerializedName("productId")
    public final String productId;
    @SerializedName("destinationUser")
    public final String destinationUser;
    @SerializedName("destinationKey")
    public final String destinationKey;

    public SendVideoChatGiftRequest(String productId, String destinationUser, String destinationKey) {
        this.productId = productId;
        this.destinationUser = destinationUser;
        this.destinationKey = destinationKey;
    }
}
