/*
 * Gson model of a gift promotion, whose type string can be compared with the new, limited and sale
 * constants below.
 */
package io.wondrous.sns.api.tmg.economy.model;

import com.google.gson.annotations.SerializedName;

public class Promotion {

    public static final String PROMOTION_TYPE_NEW = "new";
    public static final String PROMOTION_TYPE_LIMITED = "limited";
    public static final String PROMOTION_TYPE_SALE = "sale";

    @SerializedName("type")
    public String type;
}
