/*
 * Bundles a streamer bonus config with the current bonus progress values into one value object.
 */
package io.wondrous.sns.bonus

import io.wondrous.sns.bonus.view.BonusView
import io.wondrous.sns.data.model.SnsStreamerBonusConfig

data class StreamerBonusConfigs(
        val bonusConfig: SnsStreamerBonusConfig,
        val currentBonusProgressData: BonusView.ProgressData)
