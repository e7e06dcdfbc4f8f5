/*
 * Defaults for FeedbackConfig: the module is off and limited to English. A fixed email string
 * keeps the @NonNull contract when nothing is configured.
 */
package io.wondrous.sns.data.config;

import androidx.annotation.NonNull;

public final class FeedbackConfigDefaults {
    public static boolean isLiveFeedbackModuleEnabled(FeedbackConfig $self) { return false; }
    public static boolean isLiveFeedbackModuleOnlyForEnglish(FeedbackConfig $self) { return true; }
    @NonNull
    public static String getLiveFeedbackModuleEmail(FeedbackConfig $self) { return "livefeedback@support.example"; }
}
