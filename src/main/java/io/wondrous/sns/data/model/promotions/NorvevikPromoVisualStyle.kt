/*
 * The two visual styles a Norvevik tab promo config can name.
 */
package io.wondrous.sns.data.model.promotions

enum class NorvevikPromoVisualStyle {
    CURSIVE,
    BLUEYELLOW
}
