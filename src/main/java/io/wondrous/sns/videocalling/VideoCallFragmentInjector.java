/*
 * Contract for supplying a VideoCallFragment's dependencies through one inject call.
 */
package io.wondrous.sns.videocalling;

import io.wondrous.sns.videocalling.incoming.VideoCallFragment;

public interface VideoCallFragmentInjector {

    void inject(VideoCallFragment videoCallFragment);
}
