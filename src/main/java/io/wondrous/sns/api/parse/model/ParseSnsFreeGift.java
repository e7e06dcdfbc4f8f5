/*
 * Parse model for SNSFreeGift rows whose productId and orderId live in a nested payload map.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

import java.util.Map;

@ParseClassName("SNSFreeGift")
public class ParseSnsFreeGift extends BaseSnsObject {

    public Map getPayload() {
        return getSafeMap("payload");
    }

    public String getProductId() {
        // Returns null when the payload is absent or productId isn't a String; getOrderId applies
        // the same rule to orderId.
        Map payload = getPayload();
        if (payload != null) {
            Object productId = payload.get("productId");
            if (productId instanceof String) {
                return (String) productId;
            }
        }
        return null;
    }

    public String getOrderId() {
        Map payload = getPayload();
        if (payload != null) {
            Object orderId = payload.get("orderId");
            if (orderId instanceof String) {
                return (String) orderId;
            }
        }
        return null;
    }

}
