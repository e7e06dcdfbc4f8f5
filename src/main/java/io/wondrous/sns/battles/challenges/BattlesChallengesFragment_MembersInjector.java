/*
 * Static setters that write dependencies straight into fields of a BattlesChallengesFragment. The
 * method names do not all match the fields they set, e.g. injectHelper fills appSpecifics and
 * injectSnsUtil fills profileManager with a ProfileDialogLauncher. Each method only assigns, so
 * the caller decides order and timing.
 */
package io.wondrous.sns.battles.challenges;

import androidx.lifecycle.ViewModelProvider;


import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class BattlesChallengesFragment_MembersInjector {


    public static void injectHelper(BattlesChallengesFragment fragment, BaseHostAppConfig appConfig) {
        fragment.appSpecifics = appConfig;
    }

    public static void injectImageLoader(BattlesChallengesFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

    public static void injectViewModelFactory(BattlesChallengesFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.factory = viewModelFactory;
    }

    public static void injectSnsUtil(BattlesChallengesFragment fragment, ProfileDialogLauncher snsUtil) {
        fragment.profileManager = snsUtil;
    }
}
