/*
 * On reset, rewrites RechargeFragment2's balance text; it is registered only while
 * currencyCountView is set.
 */
package io.wondrous.sns.economy;

class RechargeBillingListener extends EconomyListener {

    final RechargeFragment2 fragment;

    RechargeBillingListener(RechargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReset() {
        fragment.currencyCountView.setText(fragment.economyNavigator.getBalanceText());
    }

}
