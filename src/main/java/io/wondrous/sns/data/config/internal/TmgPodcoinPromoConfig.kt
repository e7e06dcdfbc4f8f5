/*
 * Chooses a promo tab configuration for a location from remotely configured variants. The variant
 * names come from the VARIANTS_TAB experiment, and every per-variant setting is read from keys
 * shaped "podcoinTabAd.<variant>.<field>" in the injected container. getPromoTab filters the
 * variants by creative and region, builds a tab config for each remaining variant and then picks
 * one of them at random.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.PodcoinPromoConfig
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.model.promotions.PodcoinPromoTabConfig
import io.wondrous.sns.data.model.promotions.PromoLocation

class TmgPodcoinPromoConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : PodcoinPromoConfig {

    // Picks one of the variants available in the given location, or null if there is none
    override fun getPromoTab(location: PromoLocation): PodcoinPromoTabConfig? =
            VARIANTS_TAB
                    .getValue(config)
                    .filter { isVariantAvailable(it) }
                    .filter {
                        // A variant with no region list is shown everywhere; otherwise the list
                        // may name either the country or the whole location text. For example,
                        // regions ["US"] with country "DE" drops the variant.
                        val regions = getAvailableRegions(it)
                        regions.isEmpty() ||
                                regions.contains(location.country) ||
                                regions.contains(location.toString())
                    }
                    .map { createTabConfig(it, location) }
                    .shuffled()
                    .firstOrNull()

    /**
     * Only creative has a fallback; every other field stays null when its key is absent.
     */
    private fun createTabConfig(variant: String, location: PromoLocation) =
        PodcoinPromoTabConfig(
            creative = getCreative(variant),
            location = location,
            backgroundImage = getBackgroundImage(variant),
            titleImage = getTitleImage(variant),
            header = getHeaderText(variant),
            subtext = getSubtext(variant)
        )

    private fun getAvailableRegions(variant: String) =
            config.getStringList("$PLACEMENT_TAB.$variant.availableRegion")

    private fun getBackgroundImage(variant: String) =
        config.getString("$PLACEMENT_TAB.$variant.backgroundImage")

    private fun getCreative(variant: String) =
            config.getString("$PLACEMENT_TAB.$variant.creative") ?: "${variant}_$PLACEMENT_TAB"

    private fun getHeaderText(variant: String) =
        config.getString("$PLACEMENT_TAB.$variant.header")

    private fun getSubtext(variant: String) =
        config.getString("$PLACEMENT_TAB.$variant.subtext")

    private fun getTitleImage(variant: String) =
        config.getString("$PLACEMENT_TAB.$variant.titleImage")

    /**
     * A variant whose creative key is missing or empty is skipped before its regions or any other
     * field are read.
     */
    private fun isVariantAvailable(variant: String) =
            !config.getString("$PLACEMENT_TAB.$variant.creative").isNullOrEmpty()

    companion object {
        private const val VARIANT_DEFAULT = "default"
        const val PLACEMENT_TAB = "podcoinTabAd"
        // Reads the variant names from "podcoinTabAd.variants", and the experiment is created with
        // ["default"] as its default list.
        val VARIANTS_TAB = StringListExperiment.createExperiment("$PLACEMENT_TAB.variants", listOf(VARIANT_DEFAULT))
    }
}
