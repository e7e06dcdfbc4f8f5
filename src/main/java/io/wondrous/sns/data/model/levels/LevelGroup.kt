/*
 * Describes a level group's name, tint colour and whether its levels are hidden.
 */
package io.wondrous.sns.data.model.levels

data class LevelGroup(
    val id: String,
    val name: String,
    val tintColor: Int,
    val isHidden: Boolean = false
) {
    companion object {
        private const val ID_NONE = "none"

        /**
         * Built once on first access and then reused.
         */
        val NONE by lazy {
            LevelGroup(ID_NONE, "None", 0xFF666666.toInt(), true)
        }
    }
}
