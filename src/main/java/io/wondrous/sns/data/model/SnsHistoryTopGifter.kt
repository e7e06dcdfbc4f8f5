/*
 * Links a network user id to that user's ProfilePhoto; neither value may be null.
 */
package io.wondrous.sns.data.model

data class SnsHistoryTopGifter(val networkUserId: String, val photo: ProfilePhoto)
