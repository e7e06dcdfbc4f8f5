/*
 * Supplies GoogleRegistrationActivity subcomponent builders, creating each through the
 * AppComponentImpl it was constructed with so the builder can reach that component.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.GoogleRegistrationActivitySubcomponent.GoogleRegistrationActivitySubcomponentBuilder;

import javax.inject.Provider;

class GoogleRegistrationActivityBuilderProvider implements Provider<GoogleRegistrationActivitySubcomponentBuilder> {
    final AppComponentImpl component;

    GoogleRegistrationActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public GoogleRegistrationActivitySubcomponentBuilder get() {
        // Each call makes a new instance, so callers must not expect reuse.
        return this.component.new GoogleRegistrationActivitySubcomponentBuilderImpl();
    }
}
