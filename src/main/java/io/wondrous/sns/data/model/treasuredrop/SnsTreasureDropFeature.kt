/*
 * Wraps a treasure drop as an SnsFeature, pairing it with the feature's unsupportedAction value.
 */
package io.wondrous.sns.data.model.treasuredrop

import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.metadata.SnsFeature

data class SnsTreasureDropFeature(
    val treasureDrop: SnsTreasureDrop,
    override val unsupportedAction: UnsupportedFeatureAction
) : SnsFeature
