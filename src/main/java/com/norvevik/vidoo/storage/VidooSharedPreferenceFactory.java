/*
 * Supplies a VidooSharedPreference for injection by constructing a new one around the Context
 * resolved from its provider on every get call. It calls the constructor directly, so there is no
 * null check.
 */
package com.norvevik.vidoo.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VidooSharedPreferenceFactory implements Factory<VidooSharedPreference> {

    private final Provider<Context> contextProvider;

    public VidooSharedPreferenceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static VidooSharedPreferenceFactory create(Provider<Context> contextProvider) {
        return new VidooSharedPreferenceFactory(contextProvider);
    }

    @Override
    public VidooSharedPreference get() {
        return new VidooSharedPreference(this.contextProvider.get());
    }
}
