/*
 * Groups unlockable products under a single gesture type string.
 */
package io.wondrous.sns.data.model

internal data class GestureRowItem(
    val gestureType: String,
    val products: List<UnlockableProduct>
)
