/*
 * Callback contract for Lottie playback progress; it receives the view, the current marker and a
 * progress value on each update and on each reset.
 */
package io.wondrous.sns.ui.views.lottie;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.model.Marker;

public interface LottieProgressListener {

    void onProgressUpdate(LottieAnimationView animationView, Marker frameInfo, float progress);

    void onProgressReset(LottieAnimationView animationView, Marker frameInfo, float progress);

}
