/*
 * Mutable country and state pair; state defaults to null.
 */
package io.wondrous.sns.data.model.promotions

class PromoLocation(
    var country: String?,
    var state: String? = null
) {
    /**
     * Null parts print literally, so PromoLocation("US") gives "US-null".
     */
    override fun toString() = listOf(country, state).joinToString("-")
}
