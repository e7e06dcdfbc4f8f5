/*
 * Turns each config callback into an event sent through the injected AuthCallback2, using one
 * shared event object. Besides the common result and config_key entries, each bundle repeats the
 * name under a key specific to its result type, and unexpected values also carry the comment.
 */
package io.wondrous.sns.data.config.internal

import com.meetme.util.android.BundleUtils

import io.wondrous.sns.callbacks.AuthCallback2
import io.wondrous.sns.callbacks.AuthResult2
import io.wondrous.sns.data.config.ConfigContainer

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Logs config hits, misses and unexpected values as a "Config Access" event,
 * with the result type and the config key in the event's bundle.
 */
@Singleton
class SnsLoggerConfigContainerCallbacks @Inject constructor(private val logger: AuthCallback2) : ConfigContainer.Callbacks {

    /**
     * Only the config name is logged, not the value that was found.
     */
    override fun onHit(name: String, value: Any?) {
        logger.log(CONFIG_ACCESS_EVENT, BundleUtils.newBuilder()
                .putString(KEY_RESULT_TYPE, RESULT_TYPE_HIT)
                .putString(KEY_CONFIG_KEY, name)
                .putString(HIT_KEY, name)
                .build())
    }

    /**
     * defValue is not sent; the key name alone marks the miss.
     */
    override fun onMiss(name: String, defValue: Any?) {
        logger.log(CONFIG_ACCESS_EVENT, BundleUtils.newBuilder()
                .putString(KEY_RESULT_TYPE, RESULT_TYPE_MISS)
                .putString(KEY_CONFIG_KEY, name)
                .putString(MISS_KEY, name)
                .build())
    }

    /**
     * Neither reconciledValue nor actualValue goes into the bundle, only the name and the comment.
     */
    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        logger.log(CONFIG_ACCESS_EVENT, BundleUtils.newBuilder()
                .putString(KEY_RESULT_TYPE, RESULT_TYPE_EXCEPTION)
                .putString(KEY_CONFIG_KEY, name)
                .putString(EXCEPTION_KEY, name)
                .putString(EXCEPTION_COMMENT, comment)
                .build())
    }

    private companion object {

        const val KEY_CONFIG_KEY = "config_key"

        /**
         * The result string tells hit, miss and exception events apart within the single event
         * name.
         */
        const val KEY_RESULT_TYPE = "result"
        const val RESULT_TYPE_HIT = "hit"
        const val RESULT_TYPE_MISS = "miss"
        const val RESULT_TYPE_EXCEPTION = "exception"

        private const val HIT_KEY = "hit_key"
        private const val MISS_KEY = "miss_key"
        private const val EXCEPTION_KEY = "exception_key"
        private const val EXCEPTION_COMMENT = "exception_comment"

        /**
         * One shared AuthResult2 instance serves every call, so all three callbacks log under the
         * same event name.
         */
        private val CONFIG_ACCESS_EVENT = object : AuthResult2 {
            override fun getEventName() = "Config Access"
        }
    }
}
