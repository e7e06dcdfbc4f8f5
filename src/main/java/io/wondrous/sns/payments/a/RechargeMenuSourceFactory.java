package io.wondrous.sns.payments.a;

import androidx.fragment.app.Fragment;

import d.a.c_2;

import io.wondrous.sns.economy.EconomySource;

public final class RechargeMenuSourceFactory implements c_2<EconomySource> {
    /**
     * Reads the source from the fragment's arguments on every call.
     */
    public static EconomySource provideRechargeMenuSource(Fragment fragment) {
        return RechargeArguments.getRechargeMenuSource(fragment);
    }
}
