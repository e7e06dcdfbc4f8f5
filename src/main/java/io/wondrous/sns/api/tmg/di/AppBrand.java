package io.wondrous.sns.api.tmg.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Runtime-retained injection qualifier that separates bindings of the same type.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface AppBrand {
}
