/*
 * Upper limit on how many purchases the repository keeps and persists.
 */
package io.wondrous.sns.data.economy.purchases

const val MAX_PURCHASE_COUNT_SAVED = 20
