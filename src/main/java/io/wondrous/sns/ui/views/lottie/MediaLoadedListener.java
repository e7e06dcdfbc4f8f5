package io.wondrous.sns.ui.views.lottie;

import androidx.annotation.NonNull;

/**
 * An optional listener passed to
 * {@link BaseAnimationController#enqueue(AnimationMedia, MediaLoadedListener)}.
 */
public interface MediaLoadedListener {
    /**
     * Invoked when a {@link AnimationMedia} resource has been loaded into {@link SnsAnimationView}
     * @param media The resource which was loaded
     */
    void onMediaLoaded(@NonNull AnimationMedia media);
}
