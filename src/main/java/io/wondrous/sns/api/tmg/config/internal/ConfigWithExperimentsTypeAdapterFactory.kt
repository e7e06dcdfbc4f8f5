/*
 * Gson factory for ConfigWithExperiments types that reads the whole JSON tree, splits its
 * "experimentsToLog" member off into a typed map and keeps the rest of the tree as the config.
 * Writing sends out only that stored tree.
 */
package io.wondrous.sns.api.tmg.config.internal

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments

internal class ConfigWithExperimentsTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson fall through to other factories for unrelated types.
        if (!ConfigWithExperiments::class.java.isAssignableFrom(type.rawType)) {
            return null
        }
        val jsonElementAdapter = gson.getAdapter(JsonElement::class.java)
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<ConfigWithExperiments>() {
            override fun read(reader: JsonReader): ConfigWithExperiments {
                val jsonElement = jsonElementAdapter.read(reader)
                // remove both extracts the member and strips it from the tree; when the member is
                // absent the map is null. asJsonObject requires the payload to be a JSON object.
                val experimentsToLog = gson.fromJson<Map<String, TmgExperimentInfo>>(
                    jsonElement.asJsonObject.remove("experimentsToLog"),
                    TYPE_REF
                )
                return ConfigWithExperiments(jsonElement, experimentsToLog)
            }

            override fun write(out: JsonWriter, value: ConfigWithExperiments) {
                jsonElementAdapter.write(out, value.jsonElement)
            }
        } as TypeAdapter<T>
    }

    companion object {
        private val TYPE_REF = object : TypeToken<Map<String, TmgExperimentInfo>>() {}.type
    }
}
