/*
 * Holds the string leave-reason codes as constants; because the annotation has SOURCE retention,
 * it marks String values only at compile time and does not exist at runtime.
 */
package io.wondrous.sns.data.model.videocall

@Retention(AnnotationRetention.SOURCE)
annotation class VideoCallLeaveReason {
    companion object {
        const val QUIT = "quit"
        const val REPORT = "report"
        const val CONNECTION_LOST = "connection_lost"
        const val CONNECTION_TIMEOUT = "connection_timeout"
        const val SESSION_ENDED = "session_ended"
        const val UNKNOWN = "unknown"
    }
}
