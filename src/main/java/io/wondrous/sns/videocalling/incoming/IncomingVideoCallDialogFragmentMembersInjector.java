/*
 * Static setters that write dependencies straight into an IncomingVideoCallDialogFragment's
 * fields: host config, image loader and view model.
 */
package io.wondrous.sns.videocalling.incoming;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;

public final class IncomingVideoCallDialogFragmentMembersInjector {

    public static void injectSnsComponent(IncomingVideoCallDialogFragment dialogFragment, BaseHostAppConfig snsComponent) {
        dialogFragment.appSpecifics = snsComponent;
    }

    /**
     * Despite its name, this sets the image loader field, not a view model factory.
     */
    public static void injectSnsViewModelFactory(IncomingVideoCallDialogFragment dialogFragment, ImageLoader imageLoader) {
        dialogFragment.imageLoader = imageLoader;
    }

    public static void injectViewModel(IncomingVideoCallDialogFragment dialogFragment, IncomingVideoCallViewModel viewModel) {
        dialogFragment.viewModel = viewModel;
    }
}
