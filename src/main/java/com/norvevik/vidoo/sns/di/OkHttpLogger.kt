package com.norvevik.vidoo.sns.di

/**
 * Forwards each HTTP log line to Timber.i unchanged.
 */
internal object OkHttpLogger : okhttp3.logging.HttpLoggingInterceptor.Logger {
    override fun log(msg: String) {
        timber.log.Timber.i(msg)
    }
}
