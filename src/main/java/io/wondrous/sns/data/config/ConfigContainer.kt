/*
 * Typed lookup of named configuration values, each getter taking a per-call default (false, null,
 * empty list or zero), plus a hook that reports lookups to a Callbacks observer.
 */
package io.wondrous.sns.data.config

interface ConfigContainer {

    fun getBoolean(name: String, defValue: Boolean = false): Boolean

    fun getString(name: String, defValue: String? = null): String?

    fun getStringList(name: String, defValue: List<String> = emptyList()): List<String>

    fun getInt(name: String, defValue: Int = 0): Int

    /**
     * Accepts null and returns a ConfigContainer, so the call can be chained with further lookups.
     */
    fun setCallbacks(callbacks: Callbacks?): ConfigContainer

    /**
     * Lookup observer; CompositeConfigContainerCallbacks lets one instance stand for many.
     */
    interface Callbacks {
        fun onHit(name: String, value: Any?)

        fun onMiss(name: String, defValue: Any?)

        fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String)
    }
}
