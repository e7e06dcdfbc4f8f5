/*
 * Static setters, one for each of GuestRequestsFragment's five package-visible @Inject fields,
 * that assign the field directly so an injector can fill the fragment without reflection.
 */
package io.wondrous.sns.ui;


import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.util.ProfileDialogLauncher;

public final class GuestRequestsFragmentMembersInjector {
    public static void injectVideoRepository(GuestRequestsFragment instance, VideoRepository videoRepository) {
        instance.videoRepository = videoRepository;
    }

    public static void injectConfigRepository(GuestRequestsFragment instance, ConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }

    public static void injectProfileRepository(GuestRequestsFragment instance, ProfileRepository profileRepository) {
        instance.profileRepository = profileRepository;
    }

    /**
     * The ImageLoader stored as tracker is later passed to GuestBroadcastAdapter by
     * GuestRequestsLoadCallback.
     */
    public static void injectTracker(GuestRequestsFragment instance, ImageLoader tracker) {
        instance.tracker = tracker;
    }

    public static void injectGuestNavigator(GuestRequestsFragment instance, ProfileDialogLauncher guestNavigator) {
        instance.guestNavigator = guestNavigator;
    }
}
