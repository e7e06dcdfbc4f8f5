/*
 * Parse model for SNSDiamond rows; both diamond counts read as 0 when absent, and the recipient
 * network user id reads as null.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSDiamond")
public class ParseSnsDiamond extends BaseSnsObject {

    public int getLifetimeBroadcasterDiamonds() {
        return getSafeInt("broadcasterLifetimeDiamonds");
    }

    public String getRecipientNetworkUserId() {
        return getSafeString("recipientNetworkUserId");
    }

    public int getTotalDiamonds() {
        return getSafeInt("totalDiamonds");
    }
}
