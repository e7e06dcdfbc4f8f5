/*
 * Hands out RegistrationFragment subcomponent builders, each bound to the AppComponentImpl this
 * provider holds.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.RegistrationFragmentSubcomponent.RegistrationFragmentSubcomponentBuilder;

import javax.inject.Provider;

class RegistrationFragmentBuilderProvider implements Provider<RegistrationFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    RegistrationFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public RegistrationFragmentSubcomponentBuilder get() {
        // Creates a distinct builder on each call through the component's inner-class constructor.
        return this.component.new RegistrationFragmentSubcomponentBuilderImpl();
    }
}
