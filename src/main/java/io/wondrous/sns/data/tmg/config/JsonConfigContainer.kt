/*
 * Serves typed config values out of a Gson tree and addresses them by dotted names, either
 * relative or prefixed with this container's own absolute path. Each typed getter resolves the
 * name through get, which splits off the first segment and recurses through getContainer into
 * child containers until one segment remains. The getter then classes the element as a miss (JSON
 * null or absent), a hit (the expected JSON type) or unexpected, and reports that to the optional
 * callbacks before returning a value or the default.
 */
package io.wondrous.sns.data.tmg.config

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive

import io.wondrous.sns.data.config.ConfigContainer

/**
 * root may be any JsonElement, including JsonNull for a section that does not exist; path is the
 * absolute prefix, "$" at the top level.
 */
class JsonConfigContainer(val root: JsonElement, val path: String = "$") : ConfigContainer {
    /**
     * Null until setCallbacks is called, and then the onHit, onMiss and onUnexpected helpers
     * report nothing.
     */
    private var callbacks: ConfigContainer.Callbacks? = null

    private fun onHit(name: String, value: Any?) {
        callbacks?.onHit(name, value)
    }

    private fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        callbacks?.onUnexpected(name, reconciledValue, actualValue, comment)
    }

    private fun onMiss(name: String, defValue: Any?) {
        callbacks?.onMiss(name, defValue)
    }

    override fun setCallbacks(callbacks: ConfigContainer.Callbacks?): JsonConfigContainer {
        this.callbacks = callbacks
        return this
    }

    /**
     * Gson converts a non-boolean primitive from its string form, so only "true" in any case gives
     * true. The string "yes" and the number 1 both yield false and are reported as unexpected.
     * Arrays and objects return defValue.
     */
    override fun getBoolean(name: String, defValue: Boolean): Boolean {
        val value = get(name)
        return when {
            value.isJsonNull -> {
                onMiss(name, defValue)
                defValue
            }
            value.isJsonPrimitive -> {
                val primitive = value as JsonPrimitive
                when {
                    primitive.isBoolean -> {
                        val result = primitive.asBoolean
                        onHit(name, result)
                        result
                    }
                    else -> {
                        val convertedResult = primitive.asBoolean
                        onUnexpected(name, convertedResult, value, "Converting to boolean")
                        convertedResult
                    }
                }
            }
            else -> {
                onUnexpected(name, defValue, value, "Unexpected for boolean")
                defValue
            }
        }
    }

    /**
     * Gson's intValue narrows numbers, so 2.7 returns 2 as a hit. Other primitives are parsed from
     * their text: "12" returns 12, while "abc" or true throw NumberFormatException and fall back
     * to defValue. Both cases are reported as unexpected.
     */
    override fun getInt(name: String, defValue: Int): Int {
        val value = get(name)
        return when {
            value.isJsonNull -> {
                onMiss(name, defValue)
                defValue
            }
            value.isJsonPrimitive -> {
                val primitive = value as JsonPrimitive
                when {
                    primitive.isNumber -> {
                        val result = primitive.asInt
                        onHit(name, result)
                        result
                    }
                    else -> {
                        try {
                            val result = value.asInt
                            onUnexpected(name, result, value, "Converting to integer")
                            result
                        } catch (e: NumberFormatException) {
                            onUnexpected(name, defValue, value, "Unable to convert to integer")
                            defValue
                        }
                    }
                }
            }
            else -> {
                onUnexpected(name, defValue, value, "Unexpected for integer")
                defValue
            }
        }
    }

    /**
     * Non-string primitives are rendered as text and reported as unexpected, so 5 becomes "5" and
     * true becomes "true"; arrays and objects return defValue.
     */
    override fun getString(name: String, defValue: String?): String? {
        val value = get(name)
        return when {
            value.isJsonNull -> {
                onMiss(name, defValue)
                defValue
            }
            value.isJsonPrimitive -> {
                val primitive = value as JsonPrimitive
                when {
                    primitive.isString -> {
                        val result = primitive.asString
                        onHit(name, result)
                        result
                    }
                    else -> {
                        val convertedResult = primitive.asString
                        onUnexpected(name, convertedResult, value, "Converting to string")
                        convertedResult
                    }
                }
            }
            else -> {
                onUnexpected(name, defValue, value, "Unexpected for string")
                defValue
            }
        }
    }

    /**
     * Each item of an array is read with asString, so a number item becomes its text, and a nested
     * object or JSON null item throws out of this method instead of falling back. A lone primitive
     * is wrapped, so "a" returns ["a"].
     */
    override fun getStringList(name: String, defValue: List<String>): List<String> {
        val value = get(name)
        return when {
            value.isJsonNull -> {
                onMiss(name, defValue)
                defValue
            }
            value.isJsonArray -> {
                val array = value.asJsonArray
                val result = ArrayList<String>(10)
                for (item in array) {
                    result.add(item.asString)
                }
                onHit(name, result)
                result
            }
            value.isJsonPrimitive -> {
                val convertedResult = listOf(value.asString)
                onUnexpected(name, convertedResult, value, "Converting to string list")
                convertedResult
            }
            else -> {
                onUnexpected(name, defValue, value, "Unexpected for string list")
                defValue
            }
        }
    }

    /**
     * If `this.path` is called `$.config`, a `relativePath` of `$.config.ABC` will be
     * translated to `ABC`. If a `relativePath` is supplied instead, then it will be
     * returned unmodified.
     */
    fun relativePath(name: String): String {
        // substringAfter returns the whole string when the prefix is absent, so with path "$" both
        // "$.a.b" and "a.b" give "a.b".
        return name.substringAfter("$path.")
    }

    /**
     * If `this.path` is called `$.config`, a `relativePath` of `ABC` will be
     * translated to `$.config.ABC`. If a `$relativePath` is supplied instead, then
     * it will be returned unmodified.
     */
    fun absolutePath(name: String): String {
        // The name is made relative first, so the prefix is never doubled: with path "$.x", both
        // "$.x.y" and "y" give "$.x.y".
        return "$path.${relativePath(name)}"
    }

    /**
     * Will throw if `name` is outside the `path` scope.
     */
    operator fun get(name: String): JsonElement {
        // A name containing "$" counts as absolute and must equal the path or contain it followed
        // by a dot. With path "$.a", "$.b.c" throws, while "$.a.c" and "c" pass.
        if (name.contains("$") && name != path && !name.contains("$path.")) {
            throw IllegalAccessException(
                    "The path you're trying to access `$name` is outside the scope of this container: `$path`")
        }
        // Only the first segment is split off, so "a.b.c" gives ["a", "b.c"] and the child
        // container resolves the remainder.
        val divided = relativePath(name).split(".", limit = 2)
        // The order matters. A null root answers JsonNull for any name, and a multi-segment name
        // is delegated before the object lookup. A root array is returned whole whatever the name,
        // and a primitive root yields JsonNull.
        return when {
            // Some({rel path} !! something thrown in root === null)
            root.isJsonNull -> JsonNull.INSTANCE
            // we'll recursively unfold our segments until we reach the leaf
            divided.size == 2 -> getContainer(divided[0])[divided[1]]
            // Some({rel path} !! {root} is an object)
            root.isJsonObject -> root.asJsonObject[divided[0]] ?: JsonNull.INSTANCE
            // Some({rel path} !! {root} is an array)
            root.isJsonArray -> root.asJsonArray
            // Some({rel path} !! something unforeseen threw in root)
            else -> JsonNull.INSTANCE
        }
    }

    /**
     * A missing section becomes an empty container in which every lookup is a miss, so callers can
     * chain through absent paths. A primitive or array at that name throws
     * UnsupportedOperationException. Child containers are built without the parent's callbacks.
     */
    fun getContainer(name: String): JsonConfigContainer {
        val element = get(name)
        return when {
            element.isJsonObject -> JsonConfigContainer(element.asJsonObject, absolutePath(name))
            element.isJsonNull -> JsonConfigContainer(JsonNull.INSTANCE, absolutePath(name))
            else -> throw UnsupportedOperationException("Cannot convert $name to a container: $element")
        }
    }
}
