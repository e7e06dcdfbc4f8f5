/*
 * Implements the preference contract over a SecurePreferences-backed SharedPreferences store that
 * is created once per instance. Writes go through put. It checks the runtime type of the value and
 * calls a typed editor method that commits synchronously, while remove and clear use apply on the
 * same shared editor. Doubles have no native slot, so they are written as the long bits of the
 * value and read back by turning getLong's result into a double. Every read catches any Throwable
 * and returns the caller's default instead.
 */
package com.norvevik.vidoo.storage

import android.content.Context
import android.content.SharedPreferences
import com.securepreferences.SecurePreferences
import com.norvevik.vidoo.dagger.annoation.ForApplication
import javax.inject.Inject

class VidooSharedPreference @Inject constructor(@ForApplication context: Context) : VidooPreference {

    private val preferences: SharedPreferences = SecurePreferences(context, context.packageName, "vidoo_preference_file")
    /**
     * This single editor is shared by every put, remove and clear on this instance.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()


    // Strings that hold a boolean or a number are stored with that type; null removes the key.
    override fun <T> put(key: String, value: T?) {
        // The order of checks in the String branch matters: "TRUE" becomes a Boolean, "42" an Int,
        // "3000000000" overflows Int and becomes a Long, "1.5" a Float, and "abc" stays a String.
        if (value != null)
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                is String -> value.parseBooleanOrNull()?.let { putBoolean(key, it) }
                    ?: value.toIntOrNull()?.let { putInt(key, it) }
                        ?: value.toLongOrNull()?.let { putLong(key, it) }
                            ?: value.toFloatOrNull()?.let { putFloat(key, it) }
                                ?: putString(key, value)
                else ->
                    throw IllegalArgumentException("the type $value is not support")
            }
        else
            remove(key)
    }

    override fun clear() {
        editor.clear().apply()
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return try {
            // SharedPreferences throws ClassCastException when the key holds another type, for
            // example a String that put stored as an Int; the catch turns that into the default.
            preferences.getString(key, defaultValue)
        } catch (e: Throwable) {
            defaultValue
        }
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return try {
            preferences.getLong(key, defaultValue)
        } catch (e: Throwable) {
            defaultValue
        }
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        return try {
            // Reverses putDouble: the stored long is decoded back into a double.
            java.lang.Double.longBitsToDouble(getLong(key))
        } catch (e: Throwable) {
            defaultValue
        }
    }


    /**
     * Matches case-insensitively, so "True" gives true and "yes" gives null.
     */
    private fun String.parseBooleanOrNull() =
            when {
                equals("true", true) -> true
                equals("false", true) -> false
                else -> null
            }

    fun remove(key: String) {
        // Unlike the typed puts, which commit, removal is applied asynchronously.
        editor.remove(key).apply()
    }

    private fun putBoolean(s: String, z: Boolean): Boolean = editor.putBoolean(s, z).commit()

    private fun putInt(s: String, i: Int): Boolean = editor.putInt(s, i).commit()

    private fun putLong(s: String, l: Long): Boolean = editor.putLong(s, l).commit()

    // Doubles are stored as their raw long bits.
    private fun putDouble(s: String, d: Double) {
        // Raw bits keep NaN payloads unchanged, so the round trip through getDouble returns
        // exactly the same bits.
        editor.putLong(s, java.lang.Double.doubleToRawLongBits(d)).commit()
    }

    private fun putFloat(s: String, f: Float): Boolean = editor.putFloat(s, f).commit()

    private fun putString(s: String, s1: String): Boolean = editor.putString(s, s1).commit()


}
