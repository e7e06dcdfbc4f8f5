/*
 * Routes the user to an economy screen chosen from the injected EconomyNavigator's flags. It also
 * builds economy fragments for a given EconomySource through the navigator.
 */
package io.wondrous.sns.economy;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.resources.ViewIds;

import javax.inject.Inject;

public class EconomyLauncher {
    @NonNull
    private EconomyNavigator helper;

    @Inject
    public EconomyLauncher(@NonNull EconomyNavigator helper) {
        this.helper = helper;
    }

    public void showEconomyDialog(Activity activity, FragmentManager fm) {
        // When the promo is active and credits are hidden, the earn-credits fragment is shown. The
        // promo alone opens the credits screen, hidden credits alone open recharge, and with
        // neither flag nothing happens.
        if (helper.isPromoActive() && helper.isCreditsHidden()) {
            EarnCreditsFragment.showIfNotShown(fm, ViewIds.sns_earn_credits);
        } else if (helper.isPromoActive()) {
            helper.openCreditsScreen(activity);
        } else if (helper.isCreditsHidden()) {
            helper.openRechargeScreen(activity);
        }
    }

    public Fragment createFragment(EconomySource source) {
        return helper.createEconomyFragment(source);
    }
}
