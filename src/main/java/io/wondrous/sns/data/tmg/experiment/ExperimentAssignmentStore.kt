/*
 * Wraps an ArraySet whose add and remove report whether the set changed; it has no locking of its
 * own.
 */
package io.wondrous.sns.data.tmg.experiment

import androidx.collection.ArraySet
import javax.inject.Inject

class ExperimentAssignmentStore<E> @Inject constructor() {

    private val storage: MutableSet<E> = ArraySet()

    fun add(value: E) = storage.add(value)

    fun contains(value: E) = storage.contains(value)

    fun remove(value: E) = storage.remove(value)
}
