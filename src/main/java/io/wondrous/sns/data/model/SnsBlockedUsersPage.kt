/*
 * Pairs a list of blocked users with a nullable nextPage string.
 */
package io.wondrous.sns.data.model

data class SnsBlockedUsersPage(val users: List<SnsBlockedUser>, val nextPage: String?)
