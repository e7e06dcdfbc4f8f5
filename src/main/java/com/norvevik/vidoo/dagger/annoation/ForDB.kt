/*
 * A second runtime qualifier for telling apart same-typed injection bindings.
 */
package com.norvevik.vidoo.dagger.annoation

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForDB
