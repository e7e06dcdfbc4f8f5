/*
 * Gson model of one catalog gift that pairs its identity and availability flags with a GiftDetails
 * for assets and two PriceWithCurrency values for purchase and exchange.
 */
package io.wondrous.sns.api.tmg.economy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveGift {

    @SerializedName("active")
    public boolean active;

    @SerializedName("categories")
    public List<String> categoryTags;

    @SerializedName("details")
    public GiftDetails details;

    @SerializedName("exchange")
    public PriceWithCurrency exchange;

    @SerializedName("name")
    public String name;

    @SerializedName("productId")
    public String productId;

    @SerializedName("purchasable")
    public boolean purchasable;

    @SerializedName("purchase")
    public PriceWithCurrency purchase;
}
