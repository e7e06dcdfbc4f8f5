package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Class for resolving current battle times
 */
class BattleEndTimeResolver @Inject constructor() {

    /**
     * Get epoch time millis of when a battle is scheduled to end
     *
     * @param startSeconds that the battle started in seconds
     * @param battle data
     */
    fun getEndTimeMillis(startSeconds: Long, battle: SnsBattle): Long {
        // Seconds are summed before converting, so the result includes cooldown, not just the
        // round; e.g. start 1000, round 300, cooldown 60 gives 1360000 ms.
        return TimeUnit.SECONDS.toMillis(startSeconds + battle.roundDurationSeconds + battle.cooldownSeconds)
    }

    /**
     * Get epoch time millis of when cooldown for a battle ends
     *
     * @param battle data
     */
    fun getCooldownEndMillis(battle: SnsBattle): Long {
        // Despite the name, this is the cooldown's end: round end plus cooldown, e.g. 500 + 60 =
        // 560 s, returned as 560000 ms.
        val cooldownStartSeconds = battle.roundEndTime + battle.cooldownSeconds
        return TimeUnit.SECONDS.toMillis(cooldownStartSeconds)
    }
}
