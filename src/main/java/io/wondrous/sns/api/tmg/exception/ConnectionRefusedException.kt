/*
 * Exception for a refused connection: a SecurityException subtype carrying only a message.
 */
package io.wondrous.sns.api.tmg.exception

class ConnectionRefusedException (message: String?) : SecurityException(message) {

}
