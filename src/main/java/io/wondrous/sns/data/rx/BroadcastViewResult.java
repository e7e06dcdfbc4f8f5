/*
 * Immutable pair of a broadcast id and a viewer. The constructor takes viewer first, then
 * broadcastId.
 */
package io.wondrous.sns.data.rx;

import io.wondrous.sns.data.model.SnsVideoViewer;

public class BroadcastViewResult {

    public final String broadcastId;
    public final SnsVideoViewer viewer;

    public BroadcastViewResult(SnsVideoViewer viewer, String broadcastId) {
        this.broadcastId = broadcastId;
        this.viewer = viewer;

    }


}
