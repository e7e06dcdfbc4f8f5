/*
 * Reacts to screen recorder events on the host's record button. Starting a recording locks page
 * swiping and runs the button's frame animation; a failure or a save undoes both through
 * resetRecordingUi. A save also marks the guest as left and builds a share message from the
 * broadcaster's user id and the app config. It then waits for the media scanner to index the file
 * before opening a share chooser on the UI thread. Each path re-enables the record button; on
 * save, this happens once the chooser has been launched.
 */
package io.wondrous.sns;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;

import androidx.core.app.ShareCompat;

import com.meetme.util.android.Toaster;

import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.util.ScreenRecorder;

class VideoShareCallback implements ScreenRecorder.ScreenRecorderListener {

    final LiveBroadcastActivity host;

    VideoShareCallback(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onStarted() {
        // Swiping stays off while recording so the page cannot change under it; onSaved and onError
        // turn it back on.
        host.viewPager.setCanSwipe(false);

        // Only an AnimationDrawable is animated; any other drawable shows no recording animation.
        Drawable drawable = host.recordButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }

        // Logs which broadcast and source are being recorded, at the moment recording starts.
        host.analyticsTracker.withVideoSource(host.getBroadcast(), host.getBroadcastSource());
        host.recordButton.setEnabled(true);
    }

    @Override
    public void onCancelled() {
        host.recordButton.setEnabled(true);
    }

    @Override
    public void onError() {
        host.recordButton.setEnabled(true);
        // Failure re-enables the button, restores swiping and stops the animation; a cancel comes
        // only before the recording started, so it leaves swiping as it is.
        resetRecordingUi();
        Toaster.show(host.getActivityContext(), StringResources.errors_generic_default_try_again);
    }

    /**
     * Undoes the recording state set in onStarted. It is shared by the error and save paths so
     * both restore the same UI.
     */
    private void resetRecordingUi() {
        host.viewPager.setCanSwipe(true);

        Drawable drawable = host.recordButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
            // Selecting frame 0 after stopping puts the button back on its first frame instead of
            // whichever frame was showing.
            animationDrawable.selectDrawable(0);
        }
    }

    @Override
    public void onSaved(final String path) {
        resetRecordingUi();

        host.analyticsTracker.markGuestLeft();

        // Requires the broadcast, its user details and its user to be present; a missing one
        // throws before any sharing begins.
        String userId = host.getBroadcast().getUserDetails().getUser().getObjectId();

        String url = host.appConfig.getStreamShareUrl(host.getActivityContext(), userId);
        // The share text fills the sns_share_video string with the app's name and the stream URL
        // for this user.
        final String message = host.activity.getString(StringResources.sns_share_video, host.appConfig.getAppInfo().getName(), url);

        // Scanning gives the saved file a content URI to share. The scanner calls back off the UI
        // thread, so the intent is built inside runOnUiThread.
        MediaScannerConnection.scanFile(host.activity, new String[]{path}, new String[]{"video/*"}, (s, uri) -> host.activity.runOnUiThread(() -> {
            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(host.activity);
            builder.setType("video/*");
            builder.setStream(uri);
            builder.setText((CharSequence) message);
            builder.startChooser();

            // Re-enabled here, after the chooser has been started, rather than when the save is
            // reported.
            host.recordButton.setEnabled(true);
        }));
    }
}
