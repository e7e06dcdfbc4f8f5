/*
 * Writes each injected field of ChatInputFragment directly, which works because sharing the
 * package gives access to its package-private fields. Each method sets one field and does no null
 * check.
 */
package io.wondrous.sns.chat.fragment;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.chat.fragment.mvp.ChatInputPresenter;

public final class ChatInputFragmentInjector {

    public static void injectFeatureFlags(ChatInputFragment instance, BaseHostAppConfig featureFlags) {
        instance.featureFlags = featureFlags;
    }

    public static void injectPermissions(ChatInputFragment instance, EconomyNavigator permissions) {
        instance.userPermissions = permissions;
    }

    public static void injectPresenter(ChatInputFragment instance, ChatInputPresenter presenter) {
        instance.presenter = presenter;
    }
}
