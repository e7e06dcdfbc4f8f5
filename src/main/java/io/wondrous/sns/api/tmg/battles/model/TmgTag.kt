/*
 * Holds a tag as Gson reads it from JSON, and overrides equals and hashCode so two tags with the
 * same values and the same allowedFeatures entries in the same order count as equal.
 */
package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

data class TmgTag(
        @SerializedName("name") val name: String,
        @SerializedName("displayName") val displayName: String,
        @SerializedName("score") val score: Int,
        @SerializedName("suggested") val suggested: Boolean = false,
        @SerializedName("authorized") val authorized: Boolean = true,
        @SerializedName("allowedFeatures") val allowedFeatures: Array<String>
) {
    // Compares allowedFeatures by content rather than by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees this cast succeeds.
        other as TmgTag

        if (name != other.name) return false
        if (displayName != other.displayName) return false
        if (score != other.score) return false
        if (suggested != other.suggested) return false
        if (authorized != other.authorized) return false
        if (!allowedFeatures.contentEquals(other.allowedFeatures)) return false

        return true
    }

    /**
     * Mixes each field with the multiplier 31 in the same order that equals compares them, using
     * contentHashCode for the array so equal tags always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + score
        result = 31 * result + suggested.hashCode()
        result = 31 * result + authorized.hashCode()
        result = 31 * result + allowedFeatures.contentHashCode()
        return result
    }
}
