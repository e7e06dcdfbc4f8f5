/*
 * Injects the host app configuration into a BattlesPendingDialog by writing it to the dialog's
 * appSpecifics field.
 */
package io.wondrous.sns.battles.pending;


import io.wondrous.sns.BaseHostAppConfig;

public final class BattlesPendingDialog_MembersInjector {

    public static void injectAppConfig(BattlesPendingDialog instance, BaseHostAppConfig appConfig) {
        instance.appSpecifics = appConfig;
    }
}
