package io.wondrous.sns.videocalling

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.model.videocall.VideoCallCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage

class AnswerCallsViewModel(videoCallRepository: VideoCallRepository) {

    /**
     * Only VideoCallCallMessage notifications pass the filter; every other realtime message type
     * is dropped before reaching observers.
     */
    val notifications: LiveData<VideoCallRealtimeMessage>
            = LiveDataUtils.toLiveData(videoCallRepository.userNotifications()
                .b(f.b.j.b_2.b())
                .a(f.b.a.b.b_2.a())
                .a { notification -> notification is VideoCallCallMessage })
}
