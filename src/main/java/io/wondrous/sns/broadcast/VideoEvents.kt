/*
 * Turns the broadcast service's engine callbacks into one shared Flowable of StreamingEvent. The
 * first subscriber registers an EmittingListener, plus a DebugEmittingListener when debugging, on
 * the service. Later subscribers share that registration. Cancelling the upstream removes those
 * listeners. Each subscription is recorded so that dispose cancels them all.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.BroadcastService
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.CancellableDisposable
import io.agora.rtc.IRtcEngineEventHandler
import io.wondrous.sns.broadcast.event.StreamingEvent
import io.wondrous.sns.broadcast.event.internal.DebugEmittingListener
import io.wondrous.sns.broadcast.event.internal.EmittingListener

class VideoEvents(
    service: BroadcastService,
    debugging: Boolean
) : Disposable {

    private val disposables = CompositeDisposable()

    val events = Flowable
        .create<StreamingEvent>({ emitter ->
            val listeners = mutableListOf<IRtcEngineEventHandler>(
                EmittingListener(emitter)
            )
            if (debugging) {
                listeners.add(DebugEmittingListener(emitter))
            }
            emitter.setCancellable {
                listeners.forEach {
                    service.removeListener(it)
                }
            }
            listeners.forEach {
                service.addListener(it)
            }
        }, BackpressureStrategy.BUFFER)
        .share()
        .doOnSubscribe {
            // Wrapping each subscription lets dispose() end subscribers that never cancelled
            // themselves.
            disposables.add(CancellableDisposable(it::cancel))
        }

    override fun dispose() = disposables.dispose()

    override fun isDisposed(): Boolean = disposables.isDisposed

}
