/*
 * Backs a one-to-one video call screen. It holds the current call and the remote user id and turns
 * repository streams into LiveData and single-shot events for the UI. The remote user id drives a
 * profile load through switchMap. The current call is set in three ways: by setCall, by a
 * successful startCall, or by incoming user notifications. connect, cancelCall and disconnect all
 * read the current call's channel name, so a call must be set before any of them runs.
 */
package io.wondrous.sns.videocalling

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.config.VideoCallingButtons
import io.wondrous.sns.data.exception.SnsBannedException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallBusyException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallUserNotReceivingCallsException
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.videocall.VideoCallAcceptCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallHangUpMessage
import io.wondrous.sns.data.model.videocall.VideoCallRejectMessage
import io.wondrous.sns.data.model.videocall.VideoCallResponse
import io.wondrous.sns.data.model.videocall.VideoCallTimeoutMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.preferences.BooleanPreference
import io.wondrous.sns.util.SingleLiveEvent
import javax.inject.Inject

class VideoCallViewModel @Inject constructor(
    val appSpecifics: BaseHostAppConfig,
    val profileRepository: SnsProfileRepository,
    private val sharedPreferences: SharedPreferences,
    private val videoCallRepository: VideoCallRepository,
    private val configRepository: ConfigRepository
) : RxViewModel() {

    companion object {
        private const val LOG_TAG = "VideoCallVM"
    }

    /**
     * Current call, or null when none is known. startCall uses null to decide between placing a
     * new call and accepting an existing one, and cancelCall resets it to null.
     */
    private val callLiveData = MutableLiveData<VideoCallResponse>()
    /**
     * Remote user id. It feeds the remoteUser profile load and is also read directly by startCall,
     * reportScreenshot and shareRemoteProfile.
     */
    private val remoteUserLiveData = MutableLiveData<String>()

    /**
     * Stored in shared preferences under this key, and reads as true while nothing has been saved.
     */
    val airbrushPreference = BooleanPreference(sharedPreferences, "KEY_IS_VIDEO_CALL_AIRBRUSH_ENABLED", true)

    /**
     * Remote user's first name, emitted when a call fails for an unspecified reason
     */
    val genericErrorName = SingleLiveEvent<String?>()

    /**
     * These error events carry the remote user's first name, which is null when the profile has
     * not loaded successfully.
     */
    val bannedUserName = SingleLiveEvent<String>()
    val busyUserName = SingleLiveEvent<String>()
    val notReceivingUserName = SingleLiveEvent<String>()

    /**
     * Fired from user notifications by message type; acceptCallEvent is also fired by startCall
     * when a call is already present.
     */
    val acceptCallEvent = SingleLiveEvent<VideoCallResponse>()
    val hangUpEvent = SingleLiveEvent<VideoCallResponse>()
    val timeoutEvent = SingleLiveEvent<VideoCallResponse>()
    val rejectEvent = SingleLiveEvent<VideoCallResponse>()

    /**
     * Remote user's first name, emitted on request
     */
    val remoteFirstName = SingleLiveEvent<String?>()

    val connectError = SingleLiveEvent<Throwable>()

    val disconnected = SingleLiveEvent<Boolean?>()
    val disconnectError = SingleLiveEvent<Throwable>()

    val cancelCallResponse = SingleLiveEvent<VideoCallResponse>()
    val cancelError = SingleLiveEvent<Throwable>()

    /**
     * switchMap drops the previous profile load whenever a new user id arrives. Errors are wrapped
     * as Result.fail instead of ending the stream, and the value stays null until the first load
     * finishes.
     */
    val remoteUser: LiveData<Result<Profile>> = Transformations.switchMap(remoteUserLiveData) { userId ->
        profileRepository.getProfile(userId)
                .subscribeOn(Schedulers.io())
                .map { Result.success(it) }
                .onErrorReturn { Result.fail(it) }
                .toFlowable()
                .toLiveData()
    }

    /**
     * If the config stream errors, the bottom bar falls back to VideoCallingButtons.DEFAULT_SORT.
     * LATEST keeps only the newest button order when emissions back up.
     */
    val bottomBarButtons = configRepository.videoCallingConfig
            .map { it.bottomBarButtons }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(VideoCallingButtons.DEFAULT_SORT)
            .toFlowable(BackpressureStrategy.LATEST)
            .toLiveData()

    init {
        // The subscription lasts for the ViewModel's lifetime through addDisposable. Each non-null
        // message first overwrites the current call with its payload. Message types not listed in
        // the when still update the call but fire no event.
        videoCallRepository.userNotifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { message ->
                if (message != null) {
                    callLiveData.value = message.payload
                    when (message) {
                        is VideoCallAcceptCallMessage -> acceptCallEvent.value = message.payload
                        is VideoCallRejectMessage -> rejectEvent.value = message.payload
                        is VideoCallTimeoutMessage -> timeoutEvent.value = message.payload
                        is VideoCallHangUpMessage -> hangUpEvent.value = message.payload
                    }
                }
            }.addDisposable()
    }

    private fun isLoggingEnabled() = appSpecifics.isLoggingEnabled

    /**
     * A null id is ignored, so the previously set remote user and its loaded profile stay in
     * place.
     */
    fun setRemoteUser(remoteUser: String?) {
        if (remoteUser != null) {
            if (isLoggingEnabled()) {
                Log.i(LOG_TAG, "Setting Remote User: $remoteUser")
            }
            remoteUserLiveData.value = remoteUser
        }
    }

    /**
     * call() emits with a null name when the profile has not loaded or the load failed, so
     * observers still get an event.
     */
    fun updateGenericErrorName() {
        val call = remoteUser.value
        if (call != null && call.isSuccess) {
            genericErrorName.value = call.data.firstName
        } else {
            genericErrorName.call()
        }
    }

    fun updateRemoteFirstName() {
        val call = remoteUser.value
        if (call != null && call.isSuccess) {
            remoteFirstName.value = call.data.firstName
        } else {
            remoteFirstName.call()
        }
    }

    fun startCall() {
        // With no current call, this places a call to the remote user id; on success the response
        // becomes the current call.
        if (callLiveData.value == null) {
            videoCallRepository.startCall(remoteUserLiveData.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callLiveData.value = it },
                    {
                        // The exception type picks which event fires, and any unlisted error type
                        // falls through to genericErrorName.
                        val userName = remoteUser.value?.data?.firstName
                        when (it) {
                            is SnsBannedException -> bannedUserName.value = userName
                            is SnsVideoCallBusyException -> busyUserName.value = userName
                            is SnsVideoCallUserNotReceivingCallsException -> notReceivingUserName.value = userName
                            else -> genericErrorName.value = userName
                        }
                    }
                ).addDisposable()
        } else {
            // A call is already present, so starting it means accepting that call
            acceptCallEvent.value = callLiveData.value
        }
    }

    /**
     * Sets both the call and the remote user from callerId, so remoteUser loads the caller's
     * profile.
     */
    fun setCall(call: VideoCallResponse?) {
        if (call != null) {
            if (isLoggingEnabled()) {
                Log.i(LOG_TAG, "Setting Call: $call")
            }
            callLiveData.value = call
            remoteUserLiveData.value = call.callerId
        }
    }

    fun connect() {
        if (isLoggingEnabled()) {
            Log.i(LOG_TAG, "Connect")
        }
        // The !! throws a NullPointerException if no call has been set, so setCall or a successful
        // startCall must come first. Success emits nothing; only failures reach connectError.
        videoCallRepository.joinCall(callLiveData.value!!.channelName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { connectError.value = it }
            ).addDisposable()
    }

    fun cancelCall() {
        videoCallRepository
            .cancelCall(callLiveData.value!!.channelName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Clearing the call means the next startCall places a new call instead of
                    // accepting the cancelled one.
                    callLiveData.value = null
                    cancelCallResponse.value = it
                },
                { cancelError.value = it }
            ).addDisposable()
    }

    fun disconnect(reason: String) {
        if (isLoggingEnabled()) {
            Log.i(LOG_TAG, "Disconnect; reason: $reason")
        }

        // The current call is not cleared here, unlike in cancelCall; success sets disconnected to
        // true.
        videoCallRepository.leaveCall(callLiveData.value!!.channelName, reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { disconnected.value = true },
                { disconnectError.value = it }
            ).addDisposable()
    }

    /**
     * No schedulers are applied and nothing is subscribed, so the caller must subscribe. The
     * remote user id can still be null at this point.
     */
    fun reportScreenshot(screenshot: ByteArray?): Completable =
        videoCallRepository.report(remoteUserLiveData.value, screenshot)

    fun shareRemoteProfile(context: Context): Completable {
        // This fetches the profile again instead of using remoteUser's cached result.
        // openUserProfile then runs on whatever thread the caller's subscription delivers on.
        return profileRepository.getProfile(remoteUserLiveData.value)
            .flatMapCompletable {
                Completable.fromAction {
                    appSpecifics.openUserProfile(context, it)
                }
            }
    }
}
