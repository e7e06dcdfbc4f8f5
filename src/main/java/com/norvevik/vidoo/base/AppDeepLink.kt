/*
 * Declares a marker annotation with no members; its runtime retention lets reflection find it.
 */
package com.norvevik.vidoo.base

@Retention(AnnotationRetention.RUNTIME)
annotation class AppDeepLink
