/*
 * Reads a MessageType from a JSON string through MessageType.from; a number, boolean, array or
 * object yields UNKNOWN instead of failing.
 */
package io.wondrous.sns.data.tmg.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import io.wondrous.sns.data.model.MessageType

import java.lang.reflect.Type

class MessageTypeDeserializer : JsonDeserializer<MessageType> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): MessageType =
            if (json.isJsonPrimitive && json.asJsonPrimitive.isString) {
                MessageType.from(json.asString)
            } else {
                MessageType.UNKNOWN
            }
}
