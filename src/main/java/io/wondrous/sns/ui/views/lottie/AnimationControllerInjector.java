package io.wondrous.sns.ui.views.lottie;

import io.wondrous.sns.callbacks.AuthCallback2;
import io.wondrous.sns.util.SnsSoundManager;

/**
 * A members injector that injects the fields of {@link BaseAnimationController}
 * annotated with {@code Inject}.
 */
public final class AnimationControllerInjector {

    //region Dependencies

    /**
     * An injector used for injecting an instance of {@link AuthCallback2}
     * @param instance The instance to inject with its required dependencies
     * @param errorReporter The dependency to inject
     */
    public static void injectErrorReporter(BaseAnimationController instance, AuthCallback2 errorReporter) {
        instance.errorReporter = errorReporter;
    }

    /**
     * An injector used for injecting an instance of {@link SnsSoundManager}
     * @param instance The instance to inject with its required dependencies
     * @param soundManager The dependency to inject
     */
    public static void injectSoundManager(BaseAnimationController instance, SnsSoundManager soundManager) {
        instance.soundManager = soundManager;
    }

    //endregion Dependencies

}
