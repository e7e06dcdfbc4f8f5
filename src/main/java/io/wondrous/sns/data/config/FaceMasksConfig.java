/*
 * A single flag that says whether face masks are enabled.
 */
package io.wondrous.sns.data.config;

public interface FaceMasksConfig {
    boolean isFaceMaskEnabled();
}
