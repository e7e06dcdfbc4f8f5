/*
 * Answers, one action per call, whether a given GatedAction is allowed.
 */
package io.wondrous.sns.n;
import androidx.annotation.NonNull;

public interface ActionPermissionChecker {
    boolean isAllowed(@NonNull GatedAction action);
}
