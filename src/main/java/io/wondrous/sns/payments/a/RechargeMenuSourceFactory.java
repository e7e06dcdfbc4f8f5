/*
 * Dagger factory that supplies the recharge menu source by reading it from the arguments of the
 * fragment the provider returns on each get call. The static method lets the same lookup run
 * without a factory instance.
 */
package io.wondrous.sns.payments.a;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;

import io.wondrous.sns.economy.EconomySource;

import javax.inject.Provider;

public final class RechargeMenuSourceFactory implements Factory<EconomySource> {
    private final Provider<Fragment> fragmentProvider;

    public RechargeMenuSourceFactory(Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public EconomySource get() {
        return provideRechargeMenuSource(fragmentProvider.get());
    }

    public static EconomySource provideRechargeMenuSource(Fragment fragment) {
        return RechargeArguments.getRechargeMenuSource(fragment);
    }
}
