/*
 * Holds one network user's score for a currency and period.
 */
package io.wondrous.sns.data.model

internal data class DiamondsRecord(val networkUserId: String, val currency: String, val period: String, val score: Int)
