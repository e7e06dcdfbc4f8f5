/*
 * Config JSON tree plus the experiments map split off from it, which is null when the response had
 * none.
 */
package io.wondrous.sns.api.tmg.config.response

import com.google.gson.JsonElement
import io.wondrous.sns.api.tmg.config.internal.TmgExperimentInfo

data class ConfigWithExperiments(
        val jsonElement: JsonElement,
        val experimentsToLog: Map<String, TmgExperimentInfo>?
)
