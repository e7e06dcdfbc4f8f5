/*
 * Source-only annotation with two string constants, BROADCAST and COUNTERS.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProfileExtraFields {

    String BROADCAST = "broadcast";
    String COUNTERS = "counters";
}
