package io.wondrous.sns.api.tmg.levels.model

class TmgLevelDpiResolver constructor(private val targetDpi: Int) {

    // These sizes represent standard Android assets directories for different resolution
    val availableDpi = intArrayOf(160, 240, 320, 480, 640)

    /**
     * Computed once on first read, so the array should not be changed after that.
     */
    val dpi: Int by lazy {
        // Picks the smallest bucket at or above the target, so 200 becomes 240 and 160 stays 160;
        // anything above 640 falls back to 640.
        availableDpi.firstOrNull { targetDpi <= it } ?: availableDpi.last()
    }
}
