/*
 * Exposes an enabled flag, an outgoing-call flag and bottom bar button strings.
 */
package io.wondrous.sns.data.config

interface VideoCallingConfig {
    val enabled: Boolean
    val allowOutgoingCalls: Boolean
    val bottomBarButtons: List<String>
}
