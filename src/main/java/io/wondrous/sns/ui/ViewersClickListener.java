/*
 * Click handler that makes BroadcastViewersFragment send thanks to its fans.
 */
package io.wondrous.sns.ui;

import android.view.View;

class ViewersClickListener implements View.OnClickListener {

    final BroadcastViewersFragment fragment;

    ViewersClickListener(BroadcastViewersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendThanksToFans();
    }
}
