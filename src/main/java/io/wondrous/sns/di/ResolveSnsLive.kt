package io.wondrous.sns.di

import android.content.Context

/** The library's graph for this context's application. */
@JvmName("resolveSnsLiveOfContext")
fun Context.resolveSnsLive(): SnsApplicationComponent = SnsLiveResolver.resolveSnsLive(this)

/**
 * Same lookup as the extension. Without the JvmName above, both would compile to one clashing
 * static method.
 */
fun resolveSnsLive(context: Context): SnsApplicationComponent = SnsLiveResolver.resolveSnsLive(context)
