/*
 * Pairs a battle with the action to take where the battles feature is unsupported.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.metadata.SnsFeature

data class SnsBattlesFeature(
    val battle: SnsBattle,
    override val unsupportedAction: UnsupportedFeatureAction
) : SnsFeature
