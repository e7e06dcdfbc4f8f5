/*
 * Static setters that assign DiamondFansFragment's two package-visible @Inject fields directly, so
 * an injector can supply the view-model factory and host config without reflection.
 */
package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;


import io.wondrous.sns.BaseHostAppConfig;

public final class FansFragmentMembersInjector {
    public static void injectViewModelFactory(DiamondFansFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectDiamondsManager(DiamondFansFragment instance, BaseHostAppConfig diamondsManager) {
        instance.diamondsManager = diamondsManager;
    }
}
