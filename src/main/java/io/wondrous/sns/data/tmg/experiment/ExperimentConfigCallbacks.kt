/*
 * Forwards config hits for names listed in experimentsToLog to the assignment manager so that
 * reading an experiment records its assignment; misses and unexpected values are ignored.
 */
package io.wondrous.sns.data.tmg.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.ExperimentInfo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExperimentConfigCallbacks @Inject constructor(
    private var experimentAssignmentManager: ExperimentAssignmentManager
) : ConfigContainer.Callbacks {

    var experimentsToLog: Map<String, ExperimentInfo>? = null

    /**
     * Does nothing while experimentsToLog is null or lacks the name; repeated hits are
     * deduplicated by the manager's pending store.
     */
    override fun onHit(name: String, value: Any?) {
        experimentsToLog?.get(name)?.let {
            experimentAssignmentManager.recordExperimentAssignment(it)
        }
    }

    override fun onMiss(name: String, defValue: Any?) = Unit

    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) = Unit
}
