/*
 * Gift product offered in a stream. Beyond Product, it adds a name, category tags, premium and
 * purchase flags, a promotion type, animation and sound URLs, a menu-dismiss choice and a pill
 * image URL.
 */
package io.wondrous.sns.data.model;

import java.util.List;

public interface VideoGiftProduct extends Product {

    /**
     * Values getPromotionType may return.
     */
    String PROMOTION_TYPE_MYSTERY = "mystery";
    String PROMOTION_TYPE_NEW = "new";
    String PROMOTION_TYPE_LIMITED = "limited";
    String PROMOTION_TYPE_SALE = "sale";
    String PROMOTION_TYPE_DIAMOND_BONUS = "diamondbonus";

    /**
     * A category tag value that can be passed to hasCategory.
     */
    String CATEGORY_TYPE_PREMIUM_SUBSCRIPTION = "premium-subscription";

    String getName();

    List<String> getCategoryTags();

    boolean hasCategory(String category);

    /**
     * A premium-subscription tag is a separate check, made through hasCategory.
     */
    boolean isPremium();

    boolean isPurchasable();

    String getPromotionType();

    String getLottieAnimationUrl();

    List<String> getLottieAnimationUrls();

    String getSoundUrl();

    Boolean shouldDismissGiftMenu();

    String getGiftPillImageUrl();
}
