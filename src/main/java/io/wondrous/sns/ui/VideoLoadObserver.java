/*
 * Receives a single SnsVideo load result for a BroadcastEndFragment, with position, page, slot and
 * autoPlay captured at construction. On success it passes the loaded video and those values to
 * populate; on error it finishes the fragment's host activity.
 */
package io.wondrous.sns.ui;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsVideo;

class VideoLoadObserver extends DisposableSingleObserver<SnsVideo> {

    final BroadcastEndFragment fragment;
    final int position;
    final int page;
    final int slot;
    final boolean autoPlay;

    VideoLoadObserver(BroadcastEndFragment fragment, int position, int page, int slot, boolean autoPlay) {
        this.fragment = fragment;
        this.position = position;
        this.page = page;
        this.slot = slot;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onSuccess(SnsVideo video) {
        fragment.populate(video, position, page, slot, autoPlay);
    }

    @Override
    public void onError(Throwable e) {
        fragment.getActivity().finish();
    }

}
