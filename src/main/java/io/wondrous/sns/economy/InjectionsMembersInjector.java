/*
 * Static setters that write each field of BaseGiftMenuFragment.Injections, one per dependency.
 * They work because they are in the same package as those protected and package-private fields.
 */
package io.wondrous.sns.economy;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;

public final class InjectionsMembersInjector {

    public static void injectViewModelFactory(BaseGiftMenuFragment.Injections instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectEconomyManager(BaseGiftMenuFragment.Injections instance, ImageLoader economyManager) {
        instance.economyManager = economyManager;
    }

    public static void injectAnalytics(BaseGiftMenuFragment.Injections instance, EconomyLauncher analytics) {
        instance.analytics = analytics;
    }

    public static void injectConfigRepository(BaseGiftMenuFragment.Injections instance, EventListenerAdapter configRepository) {
        instance.configRepository = configRepository;
    }
}
