/*
 * Supplies ProfileFragment subcomponent builders, each constructed as an inner object of the
 * stored AppComponentImpl.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.ProfileFragmentSubcomponent.ProfileFragmentSubcomponentBuilder;

import javax.inject.Provider;

class ProfileFragmentBuilderProvider implements Provider<ProfileFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    ProfileFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public ProfileFragmentSubcomponentBuilder get() {
        // Nothing is reused, so each call returns a new builder.
        return this.component.new ProfileFragmentSubcomponentBuilderImpl();
    }
}
