package io.wondrous.sns.n;

public interface ActionPermissionChecker {
    /**
     * Returns whether the given action is permitted.
     */
    boolean isAllowed(@androidx.annotation.a_2 GatedAction action);
}
