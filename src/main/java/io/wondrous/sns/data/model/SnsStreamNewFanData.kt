/*
 * Holds a new fan's network id, name, location and a photo that may be absent.
 */
package io.wondrous.sns.data.model

data class SnsStreamNewFanData(
    val networkUserId: String,
    val userName: String,
    val photo: String?,
    val location: Profile.Location
)
