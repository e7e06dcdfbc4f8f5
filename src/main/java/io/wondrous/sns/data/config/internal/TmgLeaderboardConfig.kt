/*
 * Exposes one leaderboard flag by checking a boolean experiment in the injected ConfigContainer on
 * every read. The experiment is created with OFF as its variant, and a class built without a
 * container uses an EmptyConfigContainer.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

internal class TmgLeaderboardConfig(
    private  val config: ConfigContainer = EmptyConfigContainer()
) : LeaderboardConfig{


    override val mostPopularEnabled: Boolean
        get() = IS_MOST_POPULAR_ENABLED.isOn(config)


    companion object {
        val IS_MOST_POPULAR_ENABLED = BooleanExperiment.createExperiment("leaderboard.mostPopularEnabled", BooleanVariant.OFF)
    }
}
