/*
 * Callbacks a provider uses to hand over a ready service with its events and view model, and to
 * report the service's loss.
 */
package io.wondrous.sns.broadcast.service

import com.meetme.broadcast.BroadcastService
import io.wondrous.sns.broadcast.StreamingViewModel
import io.wondrous.sns.broadcast.VideoEvents

interface StreamingServiceReceiver {
	fun onServiceReady(
		service: BroadcastService,
		videoEvents: VideoEvents,
		viewModel: StreamingViewModel
	)

	fun onServiceLost()
}
