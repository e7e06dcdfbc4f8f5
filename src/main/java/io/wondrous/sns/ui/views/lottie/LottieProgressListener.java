package io.wondrous.sns.ui.views.lottie;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Receives frame progress for a LottieAnimationView; the frame type is used as it stands.
 */
public interface LottieProgressListener {

    void onProgressUpdate(LottieAnimationView animationView, com.airbnb.lottie.c.h_2 frameInfo, float progress);

    void onProgressReset(LottieAnimationView animationView, com.airbnb.lottie.c.h_2 frameInfo, float progress);

}
