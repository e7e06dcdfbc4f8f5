/*
 * Models a tag that is ranked by score and whose display name falls back to its raw name. It
 * writes equality and hashing by hand, so the allowedFeatures array is compared by its content
 * rather than by reference.
 */
package io.wondrous.sns.data.model.battles

data class SnsTag(
        val name: String,
        private val _displayName: String? = null,
        val score: Int? = 0,
        val suggested: Boolean? = false,
        val authorized: Boolean? = true,
        val allowedFeatures: Array<String>? = arrayOf()
) : Comparable<SnsTag> {

    // Unlike the defaults of the primary constructor, this leaves every optional field null
    constructor(name: String) : this(name, null, null, null, null, null)

    /**
     * Falls back to name when _displayName is null or empty; for example, SnsTag("music", "")
     * shows "music".
     */
    val displayName: String
        get() = if (_displayName.isNullOrEmpty()) name else _displayName!!

    override fun compareTo(other: SnsTag): Int {
        // A null score sorts as -1, so it comes before any tag with a score of 0 or more.
        val otherScore = other.score ?: -1
        val thisScore = score ?: -1
        return thisScore.compareTo(otherScore)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SnsTag

        if (name != other.name) return false
        if (_displayName != other._displayName) return false
        if (score != other.score) return false
        if (suggested != other.suggested) return false
        if (authorized != other.authorized) return false
        if (allowedFeatures != null) {
            if (other.allowedFeatures == null) return false
            if (!allowedFeatures.contentEquals(other.allowedFeatures)) return false
        } else if (other.allowedFeatures != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0 to the hash, and the array uses contentHashCode so it agrees with the
        // contentEquals check in equals.
        var result = name.hashCode()
        result = 31 * result + (_displayName?.hashCode() ?: 0)
        result = 31 * result + (score ?: 0)
        result = 31 * result + (suggested?.hashCode() ?: 0)
        result = 31 * result + (authorized?.hashCode() ?: 0)
        result = 31 * result + (allowedFeatures?.contentHashCode() ?: 0)
        return result
    }
}
