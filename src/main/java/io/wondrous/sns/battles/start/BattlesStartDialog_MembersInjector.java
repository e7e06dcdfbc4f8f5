/*
 * Injects the image loader, view model, view model factory and host app configuration into a
 * BattlesStartDialog by assigning its package-visible fields directly, one static method for each
 * field.
 */
package io.wondrous.sns.battles.start;

import androidx.lifecycle.ViewModelProvider;


import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;

public final class BattlesStartDialog_MembersInjector {

    public static void injectImageLoader(BattlesStartDialog instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    /**
     * The value set here is later replaced in the dialog's onCreate by the instance built from the
     * injected factory.
     */
    public static void injectViewModel(BattlesStartDialog instance, BattlesStartViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectViewModelFactory(BattlesStartDialog instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAppConfig(BattlesStartDialog instance, BaseHostAppConfig BaseHostAppConfig) {
        instance.appConfig = BaseHostAppConfig;
    }
}
