/*
 * Backs UnsupportedFragment by loading the broadcaster's details for a broadcast id and tracking
 * whether the user follows them. loadUserDetails must run first: it stores the id, reads the video
 * from disk, fetches its user details and starts a follow check. follow and requireUserDetails
 * depend on that earlier call. Results are delivered to LiveData on the main thread.
 */
package io.wondrous.sns.broadcast.unsupported;

import com.meetme.util.Strings;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.util.SingleLiveEvent;

import javax.inject.Inject;
import io.reactivex.schedulers.Schedulers;

public class UnsupportedViewModel extends ViewModel {
    private VideoRepository videoRepository;
    private FollowRepository followRepository;
    private MutableLiveData<SnsUserDetails> userDetails = new MutableLiveData<>();
    private MutableLiveData<Throwable> userDetailsError = new MutableLiveData<>();
    private MutableLiveData<Boolean> following = new MutableLiveData<>();
    /**
     * Fires when follow is pressed while the user already follows; the fragment uses it to open
     * chat.
     */
    private SingleLiveEvent<Void> unfollowEvent = new SingleLiveEvent<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    private String broadcastId;

    @Inject
    public UnsupportedViewModel(VideoRepository videoRepository, FollowRepository followRepository) {
        this.videoRepository = videoRepository;
        this.followRepository = followRepository;
    }

    public void loadUserDetails(@NonNull String broadcastId) {
        this.broadcastId = broadcastId;

        final SnsVideo video = videoRepository.createBroadcastObject(this.broadcastId);
        // doOnSuccess runs on the io thread before delivery, so the follow check starts while
        // details are still on their way to the main thread; any failure along the chain lands on
        // userDetailsError.
        disposables.add(video.fetchIfNeededFromDisk()
                .map(SnsVideo::getUserDetails)
                .flatMap(SnsUserDetails::fetchIfNeeded)
                .doOnSuccess(details -> checkFollowing(details.getUser().getObjectId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userDetails::setValue, userDetailsError::setValue));
    }

    LiveData<Boolean> getFollowing() {
        return following;
    }

    LiveData<SnsUserDetails> getUserDetails() {
        return userDetails;
    }

    LiveData<Throwable> getUserDetailsError() {
        return userDetailsError;
    }

    LiveData<Void> getUnfollowEvent() {
        return unfollowEvent;
    }

    @NonNull
    SnsUserDetails requireUserDetails() {
        SnsUserDetails details =  userDetails.getValue();
        // Thrown when details have not arrived yet, whether or not loadUserDetails was called.
        if (details == null) {
            throw new NullPointerException("mUserDetails.getValue() == null, call loadUserDetails(String) first");
        }
        return details;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    /**
     * A failed check publishes false, so the button offers follow rather than chat.
     */
    private void checkFollowing(String userId) {
        disposables.add(followRepository.isFollowing(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(following::setValue, throwable -> following.setValue(false)));
    }

    /**
     * When following is true, only unfollowEvent fires. Otherwise, with following null or false, a
     * follow request tagged "unsupported_feature" with the broadcast id is sent, and following is
     * set to true at once. The request's outcome is discarded by the stub subscriber, so following
     * stays true even if the request fails.
     */
    public void follow() {
        if (Strings.isEmpty(broadcastId)) {
            throw new NullPointerException("mBroadcastId == null, call loadUserDetails(String) first");
        }
        final String userId = requireUserDetails().getUser().getObjectId();
        if (Boolean.TRUE.equals(following.getValue())) {
            unfollowEvent.call();
        } else {
            followRepository.followUser(userId, "unsupported_feature", broadcastId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(SingleSubscriber.stub());
            following.setValue(true);
        }
    }
}
