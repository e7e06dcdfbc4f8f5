/*
 * Holds following and blocked flags; both default to false and only following can be changed.
 */
package io.wondrous.sns.data.model

data class SnsRelations(var following: Boolean = false, val blocked: Boolean = false)
