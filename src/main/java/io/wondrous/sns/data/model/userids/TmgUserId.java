/*
 * Marker annotation for the tmg form of user ids; it has source retention only.
 */
package io.wondrous.sns.data.model.userids;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TmgUserId {

}
