package io.wondrous.sns.api.tmg.chat.request;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable request body that carries a product id and a destination user, serialized under JSON
 * names equal to the field names.
 */
public class SendChatGiftRequest {

    @SerializedName("productId") public final String productId;
    @SerializedName("destinationUser") public final String destinationUser;

    public SendChatGiftRequest(String productId, String destinationUser) {
        this.productId = productId;
        this.destinationUser = destinationUser;
    }
}
