/*
 * Each static method writes one dependency straight into the matching package-private injected
 * field of ContentWarningDialogFragment.
 */
package io.wondrous.sns.ui.dialogs;


import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.ProfileRepository;

public final class ContentWarningDialogFragment_MembersInjector {

    public static void injectProfileRepository(ContentWarningDialogFragment instance,
            ProfileRepository profileRepository
    ) {
        instance.profileRepository = profileRepository;
    }

    public static void injectConfig(ContentWarningDialogFragment instance,
            BaseHostAppConfig config) {
        instance.config = config;
    }
}
