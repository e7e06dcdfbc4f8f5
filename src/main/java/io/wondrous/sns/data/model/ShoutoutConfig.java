/*
 * Read-only contract exposing a product id and an integer price.
 */
package io.wondrous.sns.data.model;

public interface ShoutoutConfig {

    String getProductId();

    int getPrice();
}
