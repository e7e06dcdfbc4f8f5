/*
 * Contract with a single flag method, isDeleted.
 */
package io.wondrous.sns.data.model;

public interface SnsBouncer {
    boolean isDeleted();
}
