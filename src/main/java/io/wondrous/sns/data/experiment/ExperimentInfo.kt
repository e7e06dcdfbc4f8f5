/*
 * Plain value data: an experiment's name with its phase and variant identifiers.
 */
package io.wondrous.sns.data.experiment

data class ExperimentInfo(
    val name: String,
    val phaseId: Int,
    val variantId: Int
)
