/*
 * A second runtime scope, distinct from PerActivity, with its own instances per component.
 */
package com.norvevik.vidoo.dagger.annoation

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerFragment
