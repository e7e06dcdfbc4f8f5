/*
 * Shows the bouncer dialog with the user's first name and gender once the user details arrive.
 */
package io.wondrous.sns;

import io.reactivex.functions.BiConsumer;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.ui.dialogs.BouncerDialogFragment;

class BouncerDialogConsumer implements BiConsumer<SnsUserDetails, Throwable> {

    final LiveBroadcastActivity host;

    BouncerDialogConsumer(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void accept(SnsUserDetails userDetails, Throwable throwable) {
        // An error, a null result or a finishing activity all end here without a dialog and
        // without any notice.
        if (!host.isActivityFinishing() && throwable == null && userDetails != null) {
            BouncerDialogFragment.newInstance(userDetails.getFirstName(), userDetails.getGender()).show(host.getFragmentManager(), "bouncerDialog");
        }
    }
}
