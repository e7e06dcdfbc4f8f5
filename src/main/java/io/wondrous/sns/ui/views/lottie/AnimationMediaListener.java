/*
 * Callback contract for reporting whether an AnimationMedia loaded into an SnsAnimationView or
 * failed, and with what cause.
 */
package io.wondrous.sns.ui.views.lottie;

import androidx.annotation.NonNull;

public interface AnimationMediaListener {

    void onAnimationLoaded(@NonNull SnsAnimationView animationView, @NonNull AnimationMedia input);

    void onAnimationFailed(@NonNull SnsAnimationView animationView, @NonNull AnimationMedia input, @NonNull Throwable cause);
}
