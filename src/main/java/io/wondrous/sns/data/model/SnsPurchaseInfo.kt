/*
 * Pairs a product id with a Long timestamp and can go through Java serialization.
 */
package io.wondrous.sns.data.model

import java.io.Serializable

data class SnsPurchaseInfo(val productId: String, val timestamp: Long) :
    Serializable
