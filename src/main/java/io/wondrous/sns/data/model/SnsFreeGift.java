package io.wondrous.sns.data.model;

/**
 * Free gift reference carrying an order id and a product id.
 */
public interface SnsFreeGift {
    String getOrderId();
    String getProductId();
}
