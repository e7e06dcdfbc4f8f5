/*
 * Click listener that finishes the activity hosting the given BroadcastEndFragment, closing that
 * screen.
 */
package io.wondrous.sns.ui;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final BroadcastEndFragment host;

    FinishActivityClickListener(BroadcastEndFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getActivity().finish();
    }

}
