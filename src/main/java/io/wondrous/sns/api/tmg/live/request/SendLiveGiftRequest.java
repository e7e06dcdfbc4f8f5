/*
 * Fixed JSON body for sending a live gift, built by TmgLiveApi.sendGift from its product,
 * recipient, broadcast and destination arguments.
 */
package io.wondrous.sns.api.tmg.live.request;

import com.google.gson.annotations.SerializedName;

public class SendLiveGiftRequest {

    @SerializedName("productId")
    public final String productId;

    @SerializedName("destinationUser")
    public final String destinationUser;

    /**
     * This is sent under the key broadcast, not broadcastId.
     */
    @SerializedName("broadcast")
    public final String broadcastId;

    /**
     * This is sent as destination, and TmgLiveApi marks its source argument with GiftDestination,
     * for example GUEST.
     */
    @SerializedName("destination")
    public final String destination;

    public SendLiveGiftRequest(String productId, String destinationUser, String broadcastId, String destination) {

        this.productId = productId;
        this.destinationUser = destinationUser;
        this.broadcastId = broadcastId;
        this.destination = destination;
    }
}
