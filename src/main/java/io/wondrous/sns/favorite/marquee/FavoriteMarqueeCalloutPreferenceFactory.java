/*
 * Dagger factory that builds a FavoriteMarqueeCalloutPreference from a SharedPreferences and a
 * Clock. Both are pulled from their providers on every get call, so each call yields a new
 * instance.
 */
package io.wondrous.sns.favorite.marquee;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import io.wondrous.sns.util.Clock;

import javax.inject.Provider;

public final class FavoriteMarqueeCalloutPreferenceFactory implements Factory<FavoriteMarqueeCalloutPreference> {

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Despite its name, this provider supplies the Clock that becomes the second constructor
     * argument.
     */
    private final Provider<Clock> favoriteMarqueeConfigProvider;

    public FavoriteMarqueeCalloutPreferenceFactory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Clock> favoriteMarqueeConfigProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.favoriteMarqueeConfigProvider = favoriteMarqueeConfigProvider;
    }

    @Override
    public FavoriteMarqueeCalloutPreference get() {
        return new FavoriteMarqueeCalloutPreference(sharedPreferencesProvider.get(), favoriteMarqueeConfigProvider.get());
    }

    /**
     * Static entry point that wraps the two providers in a new factory; nothing is resolved from
     * them until get is called.
     */
    public static Factory<FavoriteMarqueeCalloutPreference> create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Clock> favoriteMarqueeConfigProvider) {
        return new FavoriteMarqueeCalloutPreferenceFactory(sharedPreferencesProvider, favoriteMarqueeConfigProvider);
    }
}
