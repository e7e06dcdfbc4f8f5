/*
 * Profile request whose two show methods do nothing. NoOpProfileDialogRouter hands these out, and
 * that router is ProfileDialogRouter.DEFAULT.
 */
package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

class NoOpProfileRequest implements ProfileDialogRouter.ProfileRequest {

    final NoOpProfileDialogRouter router;

    NoOpProfileRequest(NoOpProfileDialogRouter router) {
        this.router = router;
    }

    @Override
    public void showFragment(Fragment requestedFragment) {
        // NO-OP
    }

    @Override
    public void showSupport(FragmentActivity activity) {
        // NO-OP
    }
}
