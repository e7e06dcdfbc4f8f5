package io.wondrous.sns.ui.views.lottie;

import androidx.annotation.NonNull;

/**
 * Routes load results from the view back into its BaseAnimationController.
 */
class MediaAnimationCallback implements AnimationMediaListener {

    final BaseAnimationController host;

    MediaAnimationCallback(BaseAnimationController host) {
        this.host = host;
    }

    @Override
    public void onAnimationLoaded(@NonNull SnsAnimationView animationView, @NonNull AnimationMedia media) {
        // The listener map is weak-keyed, so an entry is only found while the media object is
        // still reachable.
        MediaLoadedListener listener = host.mediaListeners.get(media);
        if (listener != null) {
            listener.onMediaLoaded(media);
        }

        // The sound starts once the animation has loaded, keeping audio in step with the visuals.
        host.loadSound(media);
    }

    @Override
    public void onAnimationFailed(@NonNull SnsAnimationView animationView, @NonNull AnimationMedia media, @NonNull Throwable cause) {
        // No animator end or cancel follows a failed load, so the queue is advanced here, as on
        // animation end; isPlaying must be false first.
        host.isPlaying = false;
        host.errorReporter.trackException(cause);
        host.playNext();
    }
}
