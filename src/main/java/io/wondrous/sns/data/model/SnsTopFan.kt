/*
 * Pairs a fan's user id and integer amount with their profile details.
 */
package io.wondrous.sns.data.model

data class SnsTopFan constructor(
    val userId: String,
    val amount: Int,
    val profile: SnsUserDetails
)
