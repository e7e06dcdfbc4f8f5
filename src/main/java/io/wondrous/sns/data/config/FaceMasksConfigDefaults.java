/*
 * Default for FaceMasksConfig: face masks are off, and $self is unused.
 */
package io.wondrous.sns.data.config;

public final class FaceMasksConfigDefaults {
    public static boolean isFaceMaskEnabled(FaceMasksConfig $self) { return false; }
}
