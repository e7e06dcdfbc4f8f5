/*
 * Carries a treasure drop jackpot's winner and amount for TreasureDropJackpot; amount defaults to
 * 0 when not given.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.treasuredrop.TreasureDropJackpot

data class TmgTreasureDropJackpotMessage(
        override val treasureDropId: String,
        override val amount: Int = 0,
        override val winner: String
) : TmgTreasureDropRealtimeMessage(), TreasureDropJackpot
