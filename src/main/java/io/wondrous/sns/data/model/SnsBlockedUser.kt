/*
 * One blocked user with a non-null block date; only isSelected is mutable, and it defaults to
 * false.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsBlockedUser(
    val userId: String,
    val icon: String?,
    val fullName: String?,
    val blockedAt: Date,
    var isSelected: Boolean = false
)
