/*
 * Read-only contract for a purchasable item: an exchange currency and value, a real-world cost
 * with its java.util.Currency, and display strings.
 */
package io.wondrous.sns.data.model;

public interface Product {
    String getExchangeCurrency();
    float getExchangeValue();
    String getId();
    java.util.Currency getCurrency();
    float getRealWorldCost();
    String getHumanReadableCost();
    String getProductImageUrl();
    String getDiscountText();
    String getUpsellText();
    int getValue();
}
