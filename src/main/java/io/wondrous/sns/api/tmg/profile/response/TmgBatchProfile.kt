/*
 * Holds one profile result: a numeric status and the parsed profile body.
 */
package io.wondrous.sns.api.tmg.profile.response

data class TmgBatchProfile(val status: Int, val body: ProfileResponse)
