/*
 * Click listener on RechargeFragment2's title view; a click dismisses the recharge fragment.
 */
package io.wondrous.sns.economy;

import android.view.View;

class RechargeTitleClickListener implements View.OnClickListener {

    final RechargeFragment2 fragment;

    RechargeTitleClickListener(RechargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissRecharge();
    }

}
