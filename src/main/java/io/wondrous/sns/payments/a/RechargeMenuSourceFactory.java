package io.wondrous.sns.payments.a;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;

import io.wondrous.sns.economy.EconomySource;

public final class RechargeMenuSourceFactory implements Factory<EconomySource> {
    /**
     * Reads the source from the fragment's arguments on every call.
     */
    public static EconomySource provideRechargeMenuSource(Fragment fragment) {
        return RechargeArguments.getRechargeMenuSource(fragment);
    }
}
