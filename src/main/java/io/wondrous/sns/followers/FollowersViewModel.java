/*
 * View model for the followers list, using the shared base state with the same repository and
 * adapter. It adds two events, one for follow and one for unfollow.
 */
package io.wondrous.sns.followers;

import androidx.annotation.NonNull;

import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.util.SingleLiveEvent;

import javax.inject.Inject;

public class FollowersViewModel extends BaseFollowersViewModel {

    private SingleLiveEvent<Void> followEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> unfollowEvent = new SingleLiveEvent<>();

    @Inject
    public FollowersViewModel(@NonNull FollowRepository repository, @NonNull EventListenerAdapter transformer) {
        // Passes both arguments unchanged to the base, which stores them and sets up the derived
        // empty flag.
        super(repository, transformer);
    }
}
