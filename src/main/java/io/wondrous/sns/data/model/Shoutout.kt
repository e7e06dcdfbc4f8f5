/*
 * Holds a single shoutout identifier, which is allowed to be null.
 */
package io.wondrous.sns.data.model

data class Shoutout(val shoutoutId: String?)
