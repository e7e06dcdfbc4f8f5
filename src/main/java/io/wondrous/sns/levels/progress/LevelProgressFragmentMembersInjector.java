/*
 * Static setters that fill a LevelProgressFragment's ViewModel factory, image loader, event
 * tracker and navigator factory fields. Each assigns one field without checks, and none reads
 * another, so the calling order does not matter.
 */
package io.wondrous.sns.levels.progress;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.util.navigation.Navigator;

public final class LevelProgressFragmentMembersInjector {
    public static void injectViewModelFactory(LevelProgressFragment levelProgressFragment, ViewModelProvider.Factory factory) {
        levelProgressFragment.viewModelFactory = factory;
    }

    public static void injectConfig(LevelProgressFragment levelProgressFragment, ImageLoader imageLoader) {
        levelProgressFragment.imageLoader = imageLoader;
    }

    public static void injectTracker(LevelProgressFragment levelProgressFragment, EventListenerAdapter eventListenerAdapter) {
        levelProgressFragment.tracker = eventListenerAdapter;
    }

    public static void injectNavFactory(LevelProgressFragment levelProgressFragment, Navigator.Factory factory) {
        levelProgressFragment.navFactory = factory;
    }
}
