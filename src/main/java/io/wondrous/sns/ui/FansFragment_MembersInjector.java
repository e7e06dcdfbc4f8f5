package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.ProfileDialogLauncher;

/**
 * Sets the injected fields of FansFragment for the library's component, which lives in another
 * package and cannot reach them itself.
 */
public final class FansFragment_MembersInjector {

    public static void injectViewModelFactory(FansFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectProfileRouter(FansFragment instance, ImageLoader profileRouter) {
        instance.profileRouter = profileRouter;
    }

    public static void injectMiniProfileHost(FansFragment instance, ProfileDialogLauncher miniProfileHost) {
        instance.miniProfileHost = miniProfileHost;
    }
}
