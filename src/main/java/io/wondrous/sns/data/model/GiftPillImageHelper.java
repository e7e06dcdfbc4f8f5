/*
 * Static helper that SnsVideoGiftProductImpl.getGiftPillImageUrl calls, passing the product
 * itself, to get its pill image URL.
 */
package io.wondrous.sns.data.model;

public final class GiftPillImageHelper {

    public static String giftPillImageUrl(VideoGiftProduct product) {
        return null;
    }
}
