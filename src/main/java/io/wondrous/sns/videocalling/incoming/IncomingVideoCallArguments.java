/*
 * Reads the VideoCallResponse parcelled under "video_call" in a fragment's arguments; the fragment
 * must already have arguments set.
 */
package io.wondrous.sns.videocalling.incoming;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.videocall.VideoCallResponse;

public final class IncomingVideoCallArguments {
    public static VideoCallResponse getVideoCallResponse(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        return arguments.getParcelable("video_call");
    }
}
