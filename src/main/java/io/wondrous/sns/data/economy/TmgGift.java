/*
 * Adapts a LiveGift from the economy API into a VideoGiftProduct. Price, exchange, category and
 * media fields are read straight from the wrapped gift. When the needed part is absent, getters
 * return null, 0, -1 or "unknown". The product and pill image URLs are resolved against the
 * configured image size and kept in two mutable fields. The device year class chooses which
 * animation URL is returned, and isPremium depends on both animation getters.
 */
package io.wondrous.sns.data.economy;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.wondrous.sns.api.economy.utils.TmgGiftImageSize;
import io.wondrous.sns.api.tmg.economy.model.GiftDetails;
import io.wondrous.sns.api.tmg.economy.model.LiveGift;
import io.wondrous.sns.api.tmg.economy.model.PriceWithCurrency;
import io.wondrous.sns.api.tmg.economy.model.Promotion;
import io.wondrous.sns.data.model.DiscountTextHelper;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class TmgGift implements VideoGiftProduct {

    @SuppressWarnings("unused")
    private static final String TAG = "TmgGift";

    private final LiveGift mGift;
    private final NumberFormat mNumberFormat;

    private final TmgGiftImageSize mGiftImageSize;

    /**
     * Filled by getProductImageUrl; a null result is not kept, so the lookup runs again on the
     * next call.
     */
    private String productImageUrl;

    private String giftPillImageUrl;

    /**
     * Device year class; it only affects which Lottie URL getLottieAnimationUrl picks.
     */
    private final int mYearClass;

    public TmgGift(@NonNull LiveGift gift, TmgGiftImageSize imageSize, @NonNull NumberFormat numberFormat, int yearClass) {
        mGift = gift;
        mNumberFormat = numberFormat;
        mGiftImageSize = imageSize;
        mYearClass = yearClass;
    }

    @Override
    public List<String> getCategoryTags() {
        return mGift.categoryTags;
    }

    @Override
    public Currency getCurrency() {
        // Taken from the default locale rather than from the gift; Currency.getInstance throws
        // IllegalArgumentException for a locale whose country has no ISO currency, such as a
        // language-only locale.
        return Currency.getInstance(Locale.getDefault());
    }

    @Override
    public String getExchangeCurrency() {
        return mGift.exchange != null ? mGift.exchange.currency : null;
    }

    @Override
    public float getExchangeValue() {
        return mGift.exchange != null ? mGift.exchange.price : 0f;
    }

    @Override
    public String getGiftPillImageUrl() {
        // Only a non-null URL short-circuits here, so gifts without details repeat the lookup each
        // time.
        if (giftPillImageUrl != null) {
            return giftPillImageUrl;
        }
        GiftDetails details = mGift.details;
        if (details != null) {
            String imageUrl = details.getGiftPillUrl(mGiftImageSize);
            // When there is no pill URL, the thumbnail URL is used instead, so pill and product
            // image can be the same URL.
            if (imageUrl != null) {
                giftPillImageUrl = imageUrl;
            } else {
                giftPillImageUrl = details.getThumbnailUrl(mGiftImageSize);
            }
        } else {
            giftPillImageUrl = null;
        }
        return giftPillImageUrl;
    }

    @Override
    public String getHumanReadableCost() {
        // The injected NumberFormat decides the grouping and decimals of the shown price.
        return mGift.purchase == null ? "unknown" : mNumberFormat.format(mGift.purchase.price);
    }

    @Override
    public String getId() {
        return mGift.productId;
    }

    @Override
    public String getLottieAnimationUrl() {
        GiftDetails details = mGift.details;
        if (details != null) {
            // A year class of 2014 or later gets the high-fidelity URL when present; 2013 always
            // gets the standard URL.
            if (mYearClass >= 2014 && mGift.details.getHiFiLottieAnimationUrl() != null) {
                return mGift.details.getHiFiLottieAnimationUrl();
            } else {
                return mGift.details.getLottieAnimationUrl();
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return mGift.name;
    }

    @Override
    public String getProductImageUrl() {
        if (productImageUrl != null) {
            return productImageUrl;
        }
        GiftDetails details = mGift.details;
        productImageUrl = details != null ? details.getThumbnailUrl(mGiftImageSize) : null;
        return productImageUrl;
    }

    @Override
    public String getPromotionType() {
        return mGift.details != null && mGift.details.promotion != null ? mGift.details.promotion.type : null;
    }

    @Override
    public float getRealWorldCost() {
        // -1 marks a missing purchase, so it stays distinct from a real price of 0.
        return mGift.purchase == null ? -1f : mGift.purchase.price;
    }

    @Override
    public String getSoundUrl() {
        GiftDetails details = mGift.details;
        return details != null ? details.getAudioUrl() : null;
    }

    @Override
    public int getValue() {
        // The cast truncates, so a price of 4.99 gives 4; a missing purchase gives 0 here but -1
        // from getRealWorldCost.
        return mGift.purchase == null ? 0 : (int) mGift.purchase.price;
    }

    @Override
    public boolean hasCategory(String category) {
        return mGift.categoryTags != null && mGift.categoryTags.contains(category);
    }

    @Override
    public boolean isPremium() {
        GiftDetails details = mGift.details;
        // The details flag alone is not enough; there must also be a non-empty single animation
        // URL or a multipart URL list.
        return details != null && details.isPremium() && (!TextUtils.isEmpty(getLottieAnimationUrl()) || getLottieAnimationUrls() != null);
    }

    @Override
    public boolean isPurchasable() {
        return mGift.purchasable;
    }

    @Override
    public Boolean shouldDismissGiftMenu() {
        GiftDetails details = mGift.details;
        // A boxed result lets callers tell missing details (null) from an explicit false.
        return details != null ? details.getShouldDismissGiftMenu() : null;
    }

    @Override
    public ArrayList<String> getLottieAnimationUrls() {
        GiftDetails details = mGift.details;
        // The URL list is returned only for multipart gifts; other gifts get null.
        if (details != null && details.isMultipart()) {
            return mGift.details.getLottieAnimationUrls();
        }
        return null;
    }

    @Override
    public String getDiscountText() {
        // Passes this adapter, so the discount text is built from this product's own getters.
        return DiscountTextHelper.discountText(this);
    }

    @Override
    public String getUpsellText() {
        return null;
    }
}
