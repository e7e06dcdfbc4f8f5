package io.wondrous.sns;

import com.meetme.util.FollowState;

import io.reactivex.observers.DisposableSingleObserver;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.user.ProfileSnapshot;

/**
 * Settles a DEFAULT follow state: once the broadcaster's details are loaded, their follow relation
 * decides which branch of the host's follow handling runs. A failure leaves the state as it is.
 */
class FollowStateObserver extends DisposableSingleObserver<SnsUserDetails> {

    final LiveBroadcastActivity host;
    final ProfileSnapshot user;

    FollowStateObserver(LiveBroadcastActivity host, ProfileSnapshot user) {
        this.host = host;
        this.user = user;
    }

    @Override
    public void onSuccess(SnsUserDetails details) {
        SnsRelations relations = details.getRelations();
        // Missing relations count as not following, so a successful load always settles the state.
        host.onFollowStateChanged(user, FollowState.from(relations != null && relations.getFollowing()));
    }

    @Override
    public void onError(Throwable error) {
        // The follow state stays undecided
    }
}
