/*
 * Gson model pairing a float price with its currency string.
 */
package io.wondrous.sns.api.tmg.economy.model;

import com.google.gson.annotations.SerializedName;

public class PriceWithCurrency {

    @SerializedName("currency")
    public String currency;

    @SerializedName("price")
    public float price;
}
