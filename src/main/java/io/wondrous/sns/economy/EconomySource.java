/*
 * Origin values passed to EconomyLauncher.createFragment and returned by UnlockablesBottomSheet.
 */
package io.wondrous.sns.economy;

public enum EconomySource {
    LIVE, BATTLES, CHAT, QUICK, UNKNOWN
}
