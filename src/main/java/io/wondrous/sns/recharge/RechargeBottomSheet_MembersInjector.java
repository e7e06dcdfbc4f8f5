/*
 * Assigns the EconomyNavigator dependency into a RechargeBottomSheet. Each injectMembers call
 * pulls one instance from the provider and passes it to the static helper, which writes the
 * sheet's package-visible field directly.
 */
package io.wondrous.sns.recharge;

import io.wondrous.sns.EconomyNavigator;

public final class RechargeBottomSheet_MembersInjector implements dagger.MembersInjector<RechargeBottomSheet> {
    private final javax.inject.Provider<EconomyNavigator> rechargeProviderProvider;

    public RechargeBottomSheet_MembersInjector(javax.inject.Provider<EconomyNavigator> rechargeProviderProvider) {
        this.rechargeProviderProvider = rechargeProviderProvider;
    }

    @Override
    public void injectMembers(RechargeBottomSheet instance) {
        injectRechargeProvider(instance, rechargeProviderProvider.get());
    }

    public static void injectRechargeProvider(RechargeBottomSheet instance, EconomyNavigator rechargeProvider) {
        instance.rechargeProvider = rechargeProvider;
    }
}
