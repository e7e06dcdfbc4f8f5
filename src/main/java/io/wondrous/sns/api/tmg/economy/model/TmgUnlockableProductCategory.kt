/*
 * Groups category string constants under a source-retained annotation; the compiler drops the
 * annotation, but the constants stay usable.
 */
package io.wondrous.sns.api.tmg.economy.model

@Retention(AnnotationRetention.SOURCE)
annotation class TmgUnlockableProductCategory {
    companion object {
        const val FACE_MASKS = "masks"
        const val BACKGROUNDS = "backgrounds"
        const val TOUCH_UP = "touch-ups"
        const val GESTURES = "gestures"
    }
}
