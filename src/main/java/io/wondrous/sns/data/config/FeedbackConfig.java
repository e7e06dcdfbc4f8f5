/*
 * Settings for the live feedback module: whether it is enabled, whether it is limited to English,
 * and the non-null email address it uses.
 */
package io.wondrous.sns.data.config;

import androidx.annotation.NonNull;

public interface FeedbackConfig {
    boolean isLiveFeedbackModuleEnabled();

    boolean isLiveFeedbackModuleOnlyForEnglish();

    @NonNull
    String getLiveFeedbackModuleEmail();
}
