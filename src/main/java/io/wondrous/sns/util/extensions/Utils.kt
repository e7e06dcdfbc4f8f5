/*
 * Treats a null Boolean as false, giving callers a non-null result.
 */
package io.wondrous.sns.util.extensions

fun Boolean?.booleanOrFalse(): Boolean {
	return this ?: false
}
