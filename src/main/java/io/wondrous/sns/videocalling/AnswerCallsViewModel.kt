/*
 * Exposes the repository's realtime user notifications as LiveData, keeping only call messages.
 * Work is subscribed on the IO scheduler and delivered on the main thread; because filter follows
 * observeOn, the type check also runs on the main thread.
 */
package io.wondrous.sns.videocalling

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.model.videocall.VideoCallCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AnswerCallsViewModel(videoCallRepository: VideoCallRepository) {

    val notifications: LiveData<VideoCallRealtimeMessage>
            = videoCallRepository.userNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { notification -> notification is VideoCallCallMessage }.toLiveData()
}
