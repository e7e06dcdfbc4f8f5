/*
 * Getters hand back their defaults and report misses only after setCallbacks has installed a
 * Callbacks; that mutable field is the only state the class keeps.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer

/**
 * Config container without values: every access returns the default and is reported as a miss
 */
class EmptyConfigContainer : ConfigContainer {
    /**
     * Null until setCallbacks is called, and while it is null the misses go unreported.
     */
    private var callbacks: ConfigContainer.Callbacks? = null

    override fun getBoolean(name: String, defValue: Boolean): Boolean = defValue.also { callbacks?.onMiss(name, it) }

    override fun getInt(name: String, defValue: Int): Int = defValue.also { callbacks?.onMiss(name, it) }

    override fun getString(name: String, defValue: String?): String? = defValue.also { callbacks?.onMiss(name, it) }

    override fun getStringList(name: String, defValue: List<String>): List<String> {
        callbacks?.onMiss(name, defValue)
        return defValue
    }

    /**
     * Returns this same instance so the call can be chained; passing null stops reporting.
     */
    override fun setCallbacks(callbacks: ConfigContainer.Callbacks?): EmptyConfigContainer = this.also { it.callbacks = callbacks }
}
