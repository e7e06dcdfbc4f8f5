/*
 * Runs the incoming video call screen for one call. It loads the caller's profile and watches user
 * notifications for timeouts or cancels. It also sends accept or reject requests for the call's
 * channel name. Repository work is subscribed on the io scheduler, and accept and reject results
 * are observed on the main thread before LiveData values are set. Errors from accepting or
 * rejecting reuse the caller's first name from the profile already held in remoteUser.
 */
package io.wondrous.sns.videocalling.incoming

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallNotFoundException
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.videocall.VideoCallCancelMessage
import io.wondrous.sns.data.model.videocall.VideoCallResponse
import io.wondrous.sns.data.model.videocall.VideoCallTimeoutMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.util.SingleLiveEvent
import javax.inject.Inject

class IncomingVideoCallViewModel @Inject constructor(
    profileRepository: SnsProfileRepository,
    private val videoCallRepository: VideoCallRepository,
    private val videoCall: VideoCallResponse
) : RxViewModel() {

    /**
     * Failures become Result.fail instead of ending the stream with an error, so observers get a
     * Result either way.
     */
    val remoteUser: LiveData<Result<Profile>> = profileRepository.getProfile(videoCall.callerId)
            .subscribeOn(Schedulers.io())
            .map { Result.success(it) }
            .onErrorReturn { Result.fail(it) }
            .toFlowable()
            .toLiveData()

    // Emits the payload when the incoming call times out or is cancelled by the caller
    val cancelNotifications: LiveData<VideoCallResponse> = videoCallRepository.userNotifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it is VideoCallTimeoutMessage || it is VideoCallCancelMessage }
            .map { it.payload }
            .toLiveData()

    /**
     * Set by the success branch of both acceptCall and rejectCall.
     */
    val callAccepted = MutableLiveData<VideoCallResponse>()
    val callNotFoundUserName = SingleLiveEvent<String>()
    /**
     * Nullable because it carries the caller's first name, or null when remoteUser holds no value
     * yet.
     */
    val errorUserName = SingleLiveEvent<String?>()
    val callerIdEvent = SingleLiveEvent<String>()

    fun publishCallerId() {
        callerIdEvent.value = videoCall.callerId
    }

    fun acceptCall() {
        addDisposable(
            videoCallRepository.acceptCall(videoCall.channelName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    callAccepted.value = response
                }, { error ->
                    val user = remoteUser.value?.data?.firstName
                    // A call that no longer exists gets its own event so the screen can tell it
                    // apart from other failures.
                    if (error is SnsVideoCallNotFoundException) {
                        callNotFoundUserName.value = user
                    } else {
                        errorUserName.value = user
                    }
                })
        )
    }

    fun rejectCall() {
        addDisposable(
            videoCallRepository.rejectCall(videoCall.channelName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    callAccepted.value = response
                }, {
                    // Unlike acceptCall, every error here goes to errorUserName.
                    val user = remoteUser.value?.data?.firstName
                    errorUserName.value = user
                })
        )
    }
}
