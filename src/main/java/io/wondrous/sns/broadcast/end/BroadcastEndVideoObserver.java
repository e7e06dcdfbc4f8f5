/*
 * Receives the disk-loaded video for BroadcastEndFragment and binds it on success; on failure the
 * header stays unbound. Because it is disposable, the fragment registers it through addDisposable
 * so the load can be cancelled.
 */
package io.wondrous.sns.broadcast.end;

import io.wondrous.sns.data.model.SnsVideo;
import io.reactivex.observers.DisposableSingleObserver;

class BroadcastEndVideoObserver extends DisposableSingleObserver<SnsVideo> {

    final BroadcastEndFragment fragment;

    BroadcastEndVideoObserver(BroadcastEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SnsVideo video) {
        fragment.bindVideo(video);
    }

    @Override
    public void onError(Throwable e) {
        // Errors are ignored
    }
}
