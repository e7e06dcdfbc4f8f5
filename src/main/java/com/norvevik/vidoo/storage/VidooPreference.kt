/*
 * Key-value storage contract: put a value by key, clear everything, and read strings, longs or
 * doubles with fallback defaults.
 */
package com.norvevik.vidoo.storage

interface VidooPreference {
    fun <T> put(key: String, value: T?)
    fun clear()
    fun getString(key: String, defaultValue: String? = null): String?
    fun getLong(key: String, defaultValue: Long = 0): Long
    fun getDouble(key: String, defaultValue: Double = 0.0): Double
}
