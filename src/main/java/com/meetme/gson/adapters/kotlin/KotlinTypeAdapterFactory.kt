package com.meetme.gson.adapters.kotlin

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField

/**
 * Makes Gson honour Kotlin nullability: an object of a Kotlin class read from JSON must have a
 * value for every property declared non-null, otherwise reading fails with a JsonParseException
 * instead of leaving a null that breaks later. Java classes pass through unchanged.
 */
class KotlinTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        if (!rawType.isAnnotationPresent(Metadata::class.java) || rawType.isInterface || rawType.isEnum) {
            return null
        }
        val delegate = gson.getDelegateAdapter(this, type)
        val required = try {
            rawType.kotlin.memberProperties.filter { !it.returnType.isMarkedNullable && it.javaField != null }
        } catch (e: UnsupportedOperationException) {
            // objects, lambdas and other classes that reflection cannot describe
            return null
        } catch (e: Error) {
            return null
        }
        if (required.isEmpty()) {
            return null
        }
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T {
                val value = delegate.read(reader) ?: return null as T
                for (property in required) {
                    val field = property.javaField!!
                    field.isAccessible = true
                    if (field.get(value) == null) {
                        throw JsonParseException(
                            "Non-null value '${property.name}' of ${rawType.simpleName} was null")
                    }
                }
                return value
            }
        }
    }
}
