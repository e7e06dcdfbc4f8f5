/*
 * Waits for a user-details lookup. On success it asks the owning BroadcastFragment to toggle
 * following that user, passing the user and the id, and then shows the snackbar it was given. On
 * error nothing happens and the snackbar is never shown.
 */
package io.wondrous.sns;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsUserDetails;

class UserDetailsObserver extends DisposableSingleObserver<SnsUserDetails> {

    final BroadcastFragment owner;
    final String userId;
    final Snackbar snackbar;

    UserDetailsObserver(BroadcastFragment owner, String userId, Snackbar snackbar) {
        this.owner = owner;
        this.userId = userId;
        this.snackbar = snackbar;
    }

    @Override
    public void onSuccess(SnsUserDetails user) {
        // The follow toggle runs before the snackbar is shown.
        owner.toggleFollowUser(user, userId);
        snackbar.show();
    }

    @Override
    public void onError(Throwable e) {
        // Errors are ignored
    }
}
