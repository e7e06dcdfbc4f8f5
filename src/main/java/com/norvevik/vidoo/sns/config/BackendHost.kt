package com.norvevik.vidoo.sns.config

/**
 * The one setting that points the app's hosts at another server: the system property
 * "vidoo.backend", a base URL such as http://127.0.0.1:8080. When it is unset the given hosts stay.
 */
internal object BackendHost {
    private fun base(): String? = System.getProperty("vidoo.backend")?.takeIf { it.isNotEmpty() }?.trimEnd('/')

    /** The base URL followed by [path], or [default]. */
    fun http(path: String, default: String): String = base()?.let { it + path } ?: default

    /** The base URL as a web socket (ws: or wss:) followed by [path], or [default]. */
    fun socket(path: String, default: String): String = base()?.replaceFirst("http", "ws")?.let { it + path } ?: default
}
