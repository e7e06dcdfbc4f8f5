/*
 * Observer that forwards only non-null values to the wrapped lambda.
 */
package io.wondrous.sns.levels.progress

import androidx.lifecycle.Observer

class ObserveSafeListener<T>(private val listener: (T) -> Unit) : Observer<T> {

    override fun onChanged(t: T) {
        if (t != null) listener(t)
    }
}
