/*
 * Parcelable value holding one battle challenge's ids, tag and win count; wins defaults to zero.
 */
package io.wondrous.sns.battles.challenges

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class BattlesChallengesExtra(
        private val broadcastId: String,
        val userId: String,
        val challengeId: String,
        val tag: String,
        val wins: Int = 0
) : Parcelable
