/*
 * Pairs an integer milestone value with a float percentage, both required.
 */
package io.wondrous.sns.data.model

data class SnsMilestone(val value: Int, val percentage: Float)
