/*
 * Provider over an existing BroadcastService with a prebuilt VideoEvents and view model, where
 * start and stop do nothing. bind notifies the receiver at once and synchronously, and unbind
 * reports the loss and forgets the receiver.
 */
package io.wondrous.sns.broadcast.service

import com.meetme.broadcast.BroadcastService
import io.wondrous.sns.broadcast.StreamingViewModel
import io.wondrous.sns.broadcast.VideoEvents

class SimpleStreamingServiceProvider(
	private val service: BroadcastService,
	private val videoEvents: VideoEvents,
	private val viewModel: StreamingViewModel
) : StreamingServiceProvider {

	private var receiver: StreamingServiceReceiver? = null

	override fun start() = this
	override fun stop() = this

	override fun bind(receiver: StreamingServiceReceiver) = this.apply {
		this.receiver = receiver
		receiver.onServiceReady(service, videoEvents, viewModel)
	}

	override fun unbind() = this.apply {
		receiver?.onServiceLost()
		receiver = null
	}

}
