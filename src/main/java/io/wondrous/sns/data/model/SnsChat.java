/*
 * Contract exposing a name and an isPrivate flag.
 */
package io.wondrous.sns.data.model;

public interface SnsChat {

    String getName();

    boolean isPrivate();

}
