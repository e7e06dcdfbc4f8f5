package com.meetme.gson.adapters.kotlin

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField

/**
 * Makes Gson honour Kotlin nullability: an object of a Kotlin class read from JSON must have a
 * value for every non-null property of its primary constructor, otherwise reading fails with a JsonParseException
 * instead of leaving a null that breaks later. A property left out of the JSON whose constructor
 * parameter has a default keeps that default. Java classes, and fields inherited from them, pass through unchanged.
 */
class KotlinTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        // Only Kotlin classes carry Metadata. Returning null leaves the type to Gson's other
        // factories.
        if (!rawType.isAnnotationPresent(Metadata::class.java) || rawType.isInterface || rawType.isEnum) {
            return null
        }
        // The delegate skips this factory, so using it cannot recurse into this adapter.
        val delegate = gson.getDelegateAdapter(this, type)
        val fields = mutableMapOf<String, java.lang.reflect.Field>()
        val required = try {
            // An abstract class has no constructor to call.
            val constructor = rawType.kotlin.primaryConstructor?.takeUnless { rawType.kotlin.isAbstract }
            constructor?.parameters?.forEach { parameter ->
                val field = rawType.kotlin.memberProperties.firstOrNull { it.name == parameter.name }?.javaField
                if (field != null) fields[parameter.name!!] = field
            }
            // Defaults are restored only when every parameter has a backing field and at least one
            // is optional; otherwise only the null check stays.
            if (constructor == null || constructor.parameters.none { it.isOptional } || fields.size < constructor.parameters.size) fields.clear()
            // a property outside the primary constructor is derived, not read from the JSON
            val names = constructor?.parameters?.map { it.name }
            // Only non-null properties declared in Kotlin classes are checked.
            rawType.kotlin.memberProperties.filter { !it.returnType.isMarkedNullable && it.javaField?.declaringClass?.isAnnotationPresent(Metadata::class.java) == true
                    && (names == null || it.name in names) }
        } catch (e: UnsupportedOperationException) {
            // objects, lambdas and other classes that reflection cannot describe
            return null
        } catch (e: Error) {
            return null
        }
        // Nothing to check or restore, so the plain delegate is used.
        if (required.isEmpty() && fields.isEmpty()) {
            return null
        }
        val constructor = rawType.kotlin.primaryConstructor
        val trees = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T {
                // The tree is read once so it can be both handed to the delegate and searched for
                // absent names.
                val tree = trees.read(reader)
                // A JSON null reads as null without any check.
                val value = delegate.fromJsonTree(tree) ?: return null as T
                // constructor parameters with a default whose JSON name is absent
                val absent = if (fields.isEmpty() || !tree.isJsonObject) emptyList() else constructor!!.parameters.filter { parameter ->
                    val field = fields.getValue(parameter.name!!)
                    // Names are found as Gson finds them: SerializedName value and alternates,
                    // else the naming strategy.
                    val names = field.getAnnotation(SerializedName::class.java)?.let { listOf(it.value) + it.alternate }
                        ?: listOf(gson.fieldNamingStrategy().translateName(field))
                    parameter.isOptional && names.none { tree.asJsonObject.has(it) }
                }
                for (property in required) {
                    // Absent defaulted properties are skipped here, since the constructor call
                    // below fills them.
                    if (absent.any { it.name == property.name }) continue
                    val field = property.javaField!!
                    field.isAccessible = true
                    if (field.get(value) == null) {
                        throw JsonParseException(
                            "Non-null value '${property.name}' of ${rawType.simpleName} was null")
                    }
                }
                if (absent.isEmpty()) {
                    return value
                }
                constructor!!.isAccessible = true
                // Absent parameters are left out of callBy so Kotlin fills their defaults. The
                // others take the values the delegate read.
                return constructor.callBy(constructor.parameters.filter { it !in absent }
                    .associateWith { fields.getValue(it.name!!).apply { isAccessible = true }.get(value) }) as T
            }
        }
    }
}
