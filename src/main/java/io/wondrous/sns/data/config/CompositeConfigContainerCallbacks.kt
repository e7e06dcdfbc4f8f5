/*
 * Fans every config lookup callback out to each registered listener, in the order they were added,
 * so several observers can sit behind one ConfigContainer.setCallbacks call.
 */
package io.wondrous.sns.data.config

import java.util.concurrent.CopyOnWriteArrayList

class CompositeConfigContainerCallbacks : ConfigContainer.Callbacks {

    /**
     * Copy-on-write list: each forEach walks a snapshot, so a listener added or removed
     * mid-dispatch only counts from the next call; a listener added twice is notified twice.
     */
    private val callbacks = CopyOnWriteArrayList<ConfigContainer.Callbacks>()

    /**
     * Returns this, so add and remove calls can be chained.
     */
    fun add(callback: ConfigContainer.Callbacks) = apply { callbacks.add(callback) }

    fun remove(callback: ConfigContainer.Callbacks) = apply { callbacks.remove(callback) }

    override fun onHit(name: String, value: Any?) {
        callbacks.forEach { it.onHit(name, value) }
    }

    override fun onMiss(name: String, defValue: Any?) {
        callbacks.forEach { it.onMiss(name, defValue) }
    }

    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        callbacks.forEach { it.onUnexpected(name, reconciledValue, actualValue, comment) }
    }
}
