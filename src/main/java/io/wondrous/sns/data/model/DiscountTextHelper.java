/*
 * Static helper that SnsVideoGiftProductImpl.getDiscountText calls, passing the product itself, to
 * get its discount text.
 */
package io.wondrous.sns.data.model;

public final class DiscountTextHelper {

    public static String discountText(Product product) {
        return null;
    }
}
