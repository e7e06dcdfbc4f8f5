/*
 * Names the two tabs that a favorites screen can switch between.
 */
package io.wondrous.sns.followers

enum class FavoritesTab {
    FOLLOWING, FOLLOWERS
}
