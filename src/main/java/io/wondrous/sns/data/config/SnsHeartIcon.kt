/*
 * Holds two nullable icon strings, one for the sender and one for others.
 */
package io.wondrous.sns.data.config

data class SnsHeartIcon(
    val sender: String?,
    val other: String?
)
