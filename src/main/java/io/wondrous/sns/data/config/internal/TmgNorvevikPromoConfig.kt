/*
 * Chooses promotional tab and banner content for a location from keys in the injected
 * ConfigContainer, and decides whether a banner may be shown. A list experiment per placement
 * names the variants, and each variant's settings sit under keys built as placement.variant.field.
 * getPromoTab and getPromoBanner keep the variants that have a non-empty creative and a region
 * list that is empty or matches the location. They build a config object from each match and
 * return one at random, or null when none match. isBannerEnabled combines the banner flag with a
 * display-interval check.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.NorvevikPromoConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.model.promotions.NorvevikPromoBannerConfig
import io.wondrous.sns.data.model.promotions.NorvevikPromoTabConfig
import io.wondrous.sns.data.model.promotions.NorvevikPromoVisualStyle
import io.wondrous.sns.data.model.promotions.PromoLocation
import kotlin.annotation.AnnotationRetention.SOURCE

internal class TmgNorvevikPromoConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : NorvevikPromoConfig {

    /**
     * Marks String parameters meant to hold a placement constant; with SOURCE retention it is
     * discarded at compile time and checks nothing at run time.
     */
    @Retention(SOURCE)
    annotation class NorvevikPromoPlacement

    companion object {

        /**
         * Placement names prefix every config key, e.g. "norvevikTabAd.default.creative".
         */
        const val PLACEMENT_TAB = "norvevikTabAd"
        const val PLACEMENT_BANNER = "norvevikBannerAd"
        const val VARIANT_DEFAULT = "default"

        /**
         * Both variant lists default to the single default variant, so with no override only keys
         * under norvevikTabAd.default or norvevikBannerAd.default are read.
         */
        val VARIANTS_TAB = StringListExperiment.createExperiment("$PLACEMENT_TAB.variants", listOf(VARIANT_DEFAULT))
        val VARIANTS_BANNER = StringListExperiment.createExperiment("$PLACEMENT_BANNER.variants", listOf(VARIANT_DEFAULT))

        val BANNER_ENABLED = BooleanExperiment.createExperiment("$PLACEMENT_BANNER.enabled")
        val BANNER_DISPLAY_INTERVAL =
            IntegerExperiment.createExperiment("$PLACEMENT_BANNER.displayIntervalInSecs")
    }

    /**
     * Every matching variant is fully built before shuffled picks one, so repeated calls can
     * return different variants when several match. Variants that fail the filter cause no further
     * config reads.
     */
    override fun getPromoTab(location: PromoLocation): NorvevikPromoTabConfig? =
        VARIANTS_TAB.getValue(config)
            .filter { variant ->
                isVariantAvailable(PLACEMENT_TAB, variant) &&
                        getAvailableRegions(PLACEMENT_TAB, variant).run {
                            // A region entry matches either location.country or the location's
                            // string form; for example, a region list of [US] matches any location
                            // whose country is US, and an empty list matches every location.
                            isEmpty() || contains(location.country) || contains(location.toString())
                        }
            }
            .map { variant ->
                createTabConfig(PLACEMENT_TAB, variant, location)
            }
            .shuffled()
            .firstOrNull()

    /**
     * Uses the same selection as getPromoTab, but with the banner variant list and banner keys,
     * and builds a banner config.
     */
    override fun getPromoBanner(location: PromoLocation): NorvevikPromoBannerConfig? =
        VARIANTS_BANNER.getValue(config)
            .filter { variant ->
                isVariantAvailable(PLACEMENT_BANNER, variant) &&
                        getAvailableRegions(PLACEMENT_BANNER, variant).run {
                            isEmpty() || contains(location.country) || contains(location.toString())
                        }
            }
            .map { variant ->
                createBannerConfig(PLACEMENT_BANNER, variant, location)
            }
            .shuffled()
            .firstOrNull()

    /**
     * Evaluation short-circuits, so the interval experiment is not read while the banner flag is
     * off.
     */
    override fun isBannerEnabled(lastDisplayedInMillis: Long): Boolean =
        BANNER_ENABLED.isOn(config) &&
                isAfterDisplayInterval(config, lastDisplayedInMillis)

    /**
     * Reads seven values for this placement and variant, in the order the NorvevikPromoTabConfig
     * constructor takes them.
     */
    private fun createTabConfig(
        @NorvevikPromoPlacement placement: String,
        variant: String,
        location: PromoLocation
    ) = NorvevikPromoTabConfig(
        getCreative(placement, variant),
        location,
        isAwardImagePresent(placement, variant),
        getBackgroundImage(placement, variant),
        getVisualStyle(placement, variant),
        getLargeText(placement, variant),
        getSubtext(placement, variant)
    )

    /**
     * Unlike the tab config, the banner reads text and bannerColor and has no award flag, visual
     * style, large text or subtext.
     */
    private fun createBannerConfig(
        @NorvevikPromoPlacement placement: String,
        variant: String,
        location: PromoLocation
    ) = NorvevikPromoBannerConfig(
        getCreative(placement, variant),
        location,
        getBackgroundImage(placement, variant),
        getText(placement, variant),
        getBannerColor(placement, variant)
    )


    /**
     * Region entries are compared as stored against location.country and location.toString(), so
     * their case and format must match exactly.
     */
    private fun getAvailableRegions(@NorvevikPromoPlacement placement: String, variant: String): List<String> =
        config.getStringList("$placement.$variant.availableRegion")

    private fun getBackgroundImage(@NorvevikPromoPlacement placement: String, variant: String): String? =
        config.getString("$placement.$variant.backgroundImage")

    private fun getBannerColor(@NorvevikPromoPlacement placement: String, variant: String): String? =
        config.getString("$placement.$variant.bannerColor")

    /**
     * Falls back to "<variant>_<placement>", e.g. "default_norvevikTabAd". Variants without a
     * creative are filtered out before this is called, so the fallback is not reached from the
     * promo lookups.
     */
    private fun getCreative(@NorvevikPromoPlacement placement: String, variant: String): String =
        config.getString("$placement.$variant.creative") ?: "${variant}_$placement"

    private fun getLargeText(@NorvevikPromoPlacement placement: String, variant: String): String? =
        config.getString("$placement.$variant.largeText")

    private fun getSubtext(@NorvevikPromoPlacement placement: String, variant: String): String? =
        config.getString("$placement.$variant.subtext")

    private fun getText(@NorvevikPromoPlacement placement: String, variant: String): String? =
        config.getString("$placement.$variant.text")


    /**
     * The stored name is upper-cased before valueOf, so lower-case config values still match the
     * enum constants. An unknown name makes valueOf throw, and that exception is caught and turned
     * into null.
     */
    private fun getVisualStyle(@NorvevikPromoPlacement placement: String, variant: String): NorvevikPromoVisualStyle? =
        config.getString("$placement.$variant.visualStyle")?.run {
            try {
                NorvevikPromoVisualStyle.valueOf(toUpperCase())
            } catch (e: Exception) {
                null
            }
        }

    /**
     * The interval in seconds is multiplied by 1000 and compared with lastDisplayedInMillis
     * itself. The config parameter is used here rather than the class property.
     */
    private fun isAfterDisplayInterval(config: ConfigContainer, lastDisplayedInMillis: Long): Boolean =
        BANNER_DISPLAY_INTERVAL
            .getValue(config)
            .let { displayInterval ->
                when {
                    // A zero interval or a zero lastDisplayedInMillis returns true before any
                    // comparison is made.
                    displayInterval == 0 -> true
                    lastDisplayedInMillis == 0L -> true
                    // The Long literal makes the product 64-bit, so large second counts cannot
                    // overflow Int. For example, an interval of 30 gives 30000, so a
                    // lastDisplayedInMillis of 20000 returns false and 40000 returns true.
                    displayInterval * 1_000L >= lastDisplayedInMillis -> false
                    else -> true
                }
            }

    private fun isAwardImagePresent(@NorvevikPromoPlacement placement: String, variant: String): Boolean =
        config.getBoolean("$placement.$variant.awardImagePresent")

    /**
     * Null and empty values both fail here, so an empty creative hides a variant just as a missing
     * one does.
     */
    private fun isVariantAvailable(@NorvevikPromoPlacement placement: String, variant: String): Boolean =
        config.getString("$placement.$variant.creative").isNullOrEmpty().not()
}
