/*
 * Holds two integer records, one all-time and one weekly.
 */
package io.wondrous.sns.data.model

internal data class DiamondsCombineRecord(val allTimeRecord: Int, val weekRecord: Int)
