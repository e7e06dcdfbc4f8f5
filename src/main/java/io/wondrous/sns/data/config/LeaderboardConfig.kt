/*
 * Leaderboard settings, holding a single toggle for the most popular view.
 */
package io.wondrous.sns.data.config

interface LeaderboardConfig {
    val mostPopularEnabled: Boolean
}
