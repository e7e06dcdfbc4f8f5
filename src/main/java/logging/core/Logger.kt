package logging.core

import timber.log.Timber

/**
 * Log facade: each message goes to the planted Timber trees.
 */
object Logger {
    fun log(message: String) {
        // This logs at debug priority, and nothing is written until a Timber tree is planted.
        Timber.d(message)
    }
}
