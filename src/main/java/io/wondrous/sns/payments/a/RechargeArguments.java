/*
 * Reads the recharge menu source from a fragment's arguments under the key RechargeMenuSource,
 * passing EconomySource.UNKNOWN as the default.
 */
package io.wondrous.sns.payments.a;

import androidx.fragment.app.Fragment;

import com.meetme.util.android.BundleUtils;

import io.wondrous.sns.economy.EconomySource;

public abstract class RechargeArguments {

    static EconomySource getRechargeMenuSource(Fragment fragment) {
        return BundleUtils.getSerializableOr(fragment.getArguments(), "RechargeMenuSource", EconomySource.UNKNOWN);
    }
}
