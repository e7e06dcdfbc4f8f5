package io.wondrous.sns.ui.views.lottie;

import io.wondrous.sns.callbacks.AuthCallback2;
import io.wondrous.sns.util.SnsSoundManager;

/**
 * Sets the injected fields of BaseAnimationController for the library's component, which lives in another
 * package and cannot reach them itself.
 */
public final class BaseAnimationController_MembersInjector {

    public static void injectSoundManager(BaseAnimationController instance, SnsSoundManager soundManager) {
        instance.soundManager = soundManager;
    }

    public static void injectErrorReporter(BaseAnimationController instance, AuthCallback2 errorReporter) {
        instance.errorReporter = errorReporter;
    }
}
