/*
 * Reads an UnsupportedFeatureAction from a JSON string through UnsupportedFeatureAction.from; any
 * non-string value, such as a number, boolean or object, falls back to IGNORE.
 */
package io.wondrous.sns.data.tmg.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import io.wondrous.sns.data.model.UnsupportedFeatureAction

import java.lang.reflect.Type

class UnsupportedFeatureActionDeserializer : JsonDeserializer<UnsupportedFeatureAction> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UnsupportedFeatureAction =
            if (json.isJsonPrimitive && json.asJsonPrimitive.isString) {
                UnsupportedFeatureAction.from(json.asString)
            } else {
                UnsupportedFeatureAction.IGNORE
            }
}
