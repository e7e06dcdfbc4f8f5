/*
 * Reports a feature as enabled when it was passed in explicitly or is flagged enabled by default.
 */
package com.selvetor.sns.features

internal class ProdSnsFeatures(
    private val features: Set<SnsFeature>
) : SnsFeatures() {

    private val defaultFeatures = getDefaultFeatures()

    override fun isEnabled(feature: SnsFeature) = features.contains(feature) || defaultFeatures.contains(feature)

}
