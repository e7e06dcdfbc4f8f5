/*
 * Viewer record with the same identity, photo and location fields as SnsTopGifter, but no
 * diamonds.
 */
package io.wondrous.sns.data.model

data class SnsViewer(
    val networkUserId: String,
    val fullName: String,
    val photo: ProfilePhoto,
    val location: Profile.Location
)
