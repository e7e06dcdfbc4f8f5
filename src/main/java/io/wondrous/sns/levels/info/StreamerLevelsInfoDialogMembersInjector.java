/*
 * Static setters that put a ViewModel factory and an image loader into a
 * StreamerLevelsInfoDialog's fields. Each writes one field without checks, and neither depends on
 * the other.
 */
package io.wondrous.sns.levels.info;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.ImageLoader;

public final class StreamerLevelsInfoDialogMembersInjector {
    public static void injectViewModelFactory(StreamerLevelsInfoDialog streamerLevelsInfoDialog, ViewModelProvider.Factory factory) {
        streamerLevelsInfoDialog.factory = factory;
    }

    public static void injectConfig(StreamerLevelsInfoDialog streamerLevelsInfoDialog, ImageLoader imageLoader) {
        streamerLevelsInfoDialog.imageLoader = imageLoader;
    }
}
