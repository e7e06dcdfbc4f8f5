/*
 * Receives a page of broadcasts and appends to the host's adapter only the videos it does not
 * already hold.
 */
package io.wondrous.sns;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.BroadcastPaginatedCollection;

import java.util.ArrayList;
import java.util.List;

class ObjectsPageObserver extends DisposableSingleObserver<BroadcastPaginatedCollection> {

    final LiveBroadcastActivity host;

    ObjectsPageObserver(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(BroadcastPaginatedCollection paginatedCollection) {
        List videos = paginatedCollection.getObjects();
        // An empty page leaves the adapter untouched.
        if (videos.isEmpty()) {
            return;
        }
        // Copying keeps the removal below from changing the collection's own list. For example, a
        // page [a, b, c] with a already in videoList passes [b, c] to the adapter. Matching uses
        // the items' equals.
        List newVideos = new ArrayList<>(videos);
        if (host.videoList != null) {
            // Remove any duplicates
            newVideos.removeAll(host.videoList);
        }
        if (host.broadcastAdapter != null) {
            host.broadcastAdapter.addVideos(newVideos);
        }
    }

    /**
     * Errors are swallowed, so a failed page just adds no videos.
     */
    @Override
    public void onError(Throwable throwable) {
    }
}
