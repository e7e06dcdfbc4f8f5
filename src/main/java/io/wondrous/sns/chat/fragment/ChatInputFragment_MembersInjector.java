package io.wondrous.sns.chat.fragment;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.chat.fragment.mvp.ChatInputPresenter;

/**
 * Sets the injected fields of ChatInputFragment for the library's component, which lives in another
 * package and cannot reach them itself.
 */
public final class ChatInputFragment_MembersInjector {

    public static void injectFeatureFlags(ChatInputFragment instance, BaseHostAppConfig featureFlags) {
        instance.featureFlags = featureFlags;
    }

    public static void injectUserPermissions(ChatInputFragment instance, EconomyNavigator userPermissions) {
        instance.userPermissions = userPermissions;
    }

    public static void injectPresenter(ChatInputFragment instance, ChatInputPresenter presenter) {
        instance.presenter = presenter;
    }
}
