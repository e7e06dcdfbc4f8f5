/*
 * Static setters, each writing one dependency directly into a VideoCallFragment field: host
 * config, video quality settings, view model factory, streaming service provider factory and image
 * loader. They keep no state of their own and may be called in any order. The fragment only sees
 * values assigned before it reads those fields.
 */
package io.wondrous.sns.videocalling.incoming;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.config.VideoQualitySettings;

public final class VideoCallFragmentMembersInjector {

    public static void injectSnsComponent(VideoCallFragment videoCallFragment, BaseHostAppConfig snsComponent) {
        videoCallFragment.appSpecifics = snsComponent;
    }

    public static void injectVideoConfig(VideoCallFragment videoCallFragment, VideoQualitySettings videoQualitySettings) {
        videoCallFragment.videoConfig = videoQualitySettings;
    }

    public static void injectViewModelProviderFactory(VideoCallFragment videoCallFragment, ViewModelProvider.Factory modelProviderFactory) {
        videoCallFragment.viewModelFactory = modelProviderFactory;
    }

    public static void injectStreamingServiceProviderFactory(VideoCallFragment videoCallFragment, StreamingServiceProviderFactory streamingFactory) {
        videoCallFragment.serviceProviderFactory = streamingFactory;
    }

    /**
     * Despite its name, this sets the image loader field, not a view model factory.
     */
    public static void injectSnsViewModelFactory(VideoCallFragment videoCallFragment, ImageLoader imageLoader) {
        videoCallFragment.imageLoader = imageLoader;
    }
}
