/*
 * Declares a member-less annotation kept at runtime for reflection.
 */
package io.wondrous.sns.util

@Retention(AnnotationRetention.RUNTIME)
annotation class Mockable
