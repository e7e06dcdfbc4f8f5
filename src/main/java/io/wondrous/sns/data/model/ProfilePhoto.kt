/*
 * Holds square and large photo strings, and either may be null.
 */
package io.wondrous.sns.data.model

data class ProfilePhoto(val square: String?,val large: String?)
