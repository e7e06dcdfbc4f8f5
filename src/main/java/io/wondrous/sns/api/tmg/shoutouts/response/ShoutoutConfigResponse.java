/*
 * Gson-filled shoutout configuration holding a product id and a nested purchase with a currency
 * and an integer price, which stays 0 when its key is absent.
 */
package io.wondrous.sns.api.tmg.shoutouts.response;

import com.google.gson.annotations.SerializedName;

public class ShoutoutConfigResponse {
    @SerializedName("productId")
    public String productId;
    @SerializedName("purchase")
    public Purchase purchase;

    public static class Purchase {
        @SerializedName("currency")
        public String currency;
        @SerializedName("price")
        public int price;
    }
}
