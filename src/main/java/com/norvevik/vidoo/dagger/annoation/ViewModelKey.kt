/*
 * Runtime marker for functions, visible only within this module, and included in documentation.
 */
package com.norvevik.vidoo.dagger.annoation

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ViewModelKey
