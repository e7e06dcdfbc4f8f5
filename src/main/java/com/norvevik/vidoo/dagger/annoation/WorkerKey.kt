/*
 * Function-only runtime marker; unlike ViewModelKey it is public and not documented.
 */
package com.norvevik.vidoo.dagger.annoation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkerKey
