/*
 * Runs the Agora BroadcastService as a started and bound Android service for one activity and
 * passes it to a StreamingServiceReceiver. bind stores the receiver and binds with auto-create;
 * the connection callback then builds VideoEvents and a StreamingViewModel and hands them over.
 * stop notifies the receiver, drops it and stops the service, and each method returns this
 * provider.
 */
package io.wondrous.sns.broadcast.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.meetme.broadcast.BroadcastService
import io.wondrous.sns.broadcast.StreamingViewModel
import io.wondrous.sns.broadcast.VideoEvents

class AgoraStreamingServiceProvider(
	private val activity: Activity,
	private val debugging: Boolean,
	appId: String
) : StreamingServiceProvider {

	private val serviceIntent = BroadcastService.createIntent(activity, appId)
	private var receiver: StreamingServiceReceiver? = null
	private var service: BroadcastService? = null
	private val connection = object : ServiceConnection {
		override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
			// Throws if the binder is not a BroadcastBinder or holds no service.
			val service = (iBinder as BroadcastService.BroadcastBinder).service!!
			val events = VideoEvents(service, debugging)
			val viewModel = StreamingViewModel(service, events, debugging)
			this@AgoraStreamingServiceProvider.service = service
			receiver?.onServiceReady(service, events, viewModel)
		}

		override fun onServiceDisconnected(name: ComponentName) {
			receiver?.onServiceLost()
			service = null
		}
	}

	override fun start() = activity.run {
		startService(serviceIntent)
		this@AgoraStreamingServiceProvider
	}

	override fun stop() = activity.run {
		receiver?.onServiceLost()
		receiver = null
		service?.let {
			it.stopSelf()
			service = null
		} ?: stopService(serviceIntent)
		this@AgoraStreamingServiceProvider
	}

	override fun bind(receiver: StreamingServiceReceiver) = activity.run {
		this@AgoraStreamingServiceProvider.receiver = receiver
		bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
		this@AgoraStreamingServiceProvider
	}

	override fun unbind() = activity.run {
		// Unbinding when not bound throws; the error is swallowed and logged only in debug mode.
		try {
			unbindService(connection)
		} catch (error: Throwable) {
			if (debugging)
				Log.e("AgoraServiceProvider", "Error unbinding service", error)
		}
		this@AgoraStreamingServiceProvider
	}

}
