/*
 * Source-only annotation with two string constants, WEEK and ALL, whose values equal their names.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Period {
    String WEEK = "WEEK";
    String ALL = "ALL";
}
