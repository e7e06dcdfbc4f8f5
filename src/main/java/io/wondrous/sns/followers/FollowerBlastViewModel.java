/*
 * View model for follower blasts, built on the shared followers state with the same repository and
 * adapter. It adds a LiveData slot for a FollowerBlastResponse and a flag that starts as false.
 */
package io.wondrous.sns.followers;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import io.wondrous.sns.api.parse.response.FollowerBlastResponse;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.FollowRepository;

import javax.inject.Inject;

public class FollowerBlastViewModel extends BaseFollowersViewModel {

    @NonNull
    private final MutableLiveData<FollowerBlastResponse> blastResult = new MutableLiveData<>();
    /**
     * Starts false on each new instance.
     */
    private boolean blastSent = false;

    @Inject
    public FollowerBlastViewModel(@NonNull FollowRepository repository, @NonNull EventListenerAdapter transformer) {
        super(repository, transformer);
    }
}
