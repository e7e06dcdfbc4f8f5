package io.wondrous.sns;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;

import androidx.core.app.ShareCompat;


import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.util.VideoRecorder;

/**
 * Drives the close button and swiping through a recording's life, and opens a share sheet for the
 * saved video.
 */
class VideoShareCallback implements VideoRecorder.Listener {

    final LiveBroadcastActivity host;

    VideoShareCallback(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onRecordingStarted() {
        // Swiping stays off while recording so the page cannot change under it; onRecordingSaved
        // turns it back on.
        host.viewPager.setCanSwipe(false);

        Drawable drawable = host.closeButton2.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }

        host.analyticsTracker.b(host.getBroadcast(), host.getBroadcastSource());
        // Re-enabled after start so the button can be used during recording.
        host.closeButton2.setEnabled(true);
    }

    @Override
    public void onRecordingCancelled() {
        host.closeButton2.setEnabled(true);
    }

    @Override
    public void onRecordingFailed() {
        host.closeButton2.setEnabled(true);
        // Cancel and failure re-enable the button but leave swiping and the animation as they are.
        Toaster.show(host.getActivityContext(), StringResources.errors_generic_default_try_again);
    }

    @Override
    public void onRecordingSaved(final String path) {
        host.viewPager.setCanSwipe(true);

        Drawable drawable = host.closeButton2.getDrawable();
        // Stops the animation and resets it to its first frame.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }

        host.analyticsTracker.i();

        // Assumes the broadcast has user details and a user; a null in that chain throws here.
        String userId = host.getBroadcast().getUserDetails().getUser().getObjectId();

        String url = host.appConfig.a(host.getActivityContext(), userId);
        // Built before scanning because the callback runs later and only needs the final text.
        final String message = host.activity.getString(StringResources.sns_share_video, host.appConfig.getAppComponent().c(), url);

        // Scanning first gives a content URI for the saved file to share.
        MediaScannerConnection.scanFile(host.activity, new String[]{path}, new String[]{"video/*"}, (s, uri) -> {
            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(host.activity);
            builder.a("video/*");
            builder.a(uri);
            builder.a((CharSequence) message);
            builder.c();

            // The button is re-enabled only after the share sheet is started.
            host.closeButton2.setEnabled(true);
        });
    }
}
