/*
 * Base for named experiments that pick one of their variants from a ConfigContainer; each subclass
 * supplies the lookup.
 */
package io.wondrous.sns.data.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.variant.Variant

abstract class Experiment<T : Variant<*>>(
    val name: String,
    val defaultVariant: T,
    val variants: Array<T>
) {
    abstract fun getVariant(config: ConfigContainer): T
}
