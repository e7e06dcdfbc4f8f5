/*
 * Dagger qualifier that tells apart an injected social-network value from other bindings of the
 * same type.
 */
package io.wondrous.sns.data.parse.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface SocialNetwork {}
