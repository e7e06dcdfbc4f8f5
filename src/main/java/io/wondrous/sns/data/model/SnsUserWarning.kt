/*
 * Immutable user warning in which every field is required, with no defaults or nulls.
 */
package io.wondrous.sns.data.model

data class SnsUserWarning(
    val warningId: Int,
    val title: String,
    val body: String,
    val source: String,
    val referenceId: String,
    val type: String
)
