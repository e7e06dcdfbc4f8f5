/*
 * Base gift product that fills most VideoGiftProduct accessors with neutral defaults: empty
 * strings, null, false or 0. Subclasses override only what they carry. getId stays abstract.
 * isPurchasable and getLottieAnimationUrls are not defined here, so a concrete subclass must
 * supply them too. Discount text and pill image URL come from DiscountTextHelper and
 * GiftPillImageHelper, which are each passed this product.
 */
package io.wondrous.sns.data.model;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

public abstract class SnsVideoGiftProductImpl implements VideoGiftProduct {

    @Override
    public abstract String getId();

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getHumanReadableCost() {
        return "";
    }

    @Override
    public List<String> getCategoryTags() {
        // Returns null rather than an empty list, so callers must check it before iterating.
        return null;
    }

    @Override
    public boolean hasCategory(String category) {
        return false;
    }

    @Override
    public float getRealWorldCost() {
        return 0;
    }

    @Override
    public Currency getCurrency() {
        // Currency.getInstance throws IllegalArgumentException when the default locale has no
        // supported country, such as a language-only locale.
        return Currency.getInstance(Locale.getDefault());
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public String getPromotionType() {
        return null;
    }

    @Override
    public String getProductImageUrl() {
        return null;
    }

    @Override
    public String getLottieAnimationUrl() {
        return null;
    }

    @Override
    public String getUpsellText() {
        return null;
    }

    @Override
    public String getSoundUrl() {
        return null;
    }

    /**
     * A boxed Boolean, so null can mean "not set", as distinct from an explicit false.
     */
    @Override
    public Boolean shouldDismissGiftMenu() {
        return null;
    }

    /**
     * Not a fixed default: the result depends on DiscountTextHelper and on this product.
     */
    @Override
    public String getDiscountText() {
        return DiscountTextHelper.discountText(this);
    }

    @Override
    public int getValue() {
        return 0;
    }

    @Override
    public String getExchangeCurrency() {
        return null;
    }

    @Override
    public float getExchangeValue() {
        return 0;
    }

    @Override
    public String getGiftPillImageUrl() {
        return GiftPillImageHelper.giftPillImageUrl(this);
    }
}
