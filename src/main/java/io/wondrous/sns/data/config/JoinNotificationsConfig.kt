/*
 * Two separate join notification toggles, one for viewers and one for bouncers.
 */
package io.wondrous.sns.data.config

data class JoinNotificationsConfig(
    val viewerEnabled: Boolean,
    val bouncerEnabled: Boolean
)
