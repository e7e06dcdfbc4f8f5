/*
 * Describes a GET request for one user's profile, addressed by network user id.
 */
package io.wondrous.sns.api.tmg.profile.request

data class ProfileBatchRequest(val networkUserId: String) {
    val url: String = "/users/$networkUserId"
    val method: String = "GET"
}
