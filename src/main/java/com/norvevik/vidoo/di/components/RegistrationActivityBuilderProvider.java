/*
 * Produces RegistrationActivity subcomponent builders through the AppComponentImpl passed at
 * construction, one new builder per get() call.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.RegistrationActivitySubcomponent.RegistrationActivitySubcomponentBuilder;

import javax.inject.Provider;

class RegistrationActivityBuilderProvider implements Provider<RegistrationActivitySubcomponentBuilder> {
    /**
     * Set once, and every builder created here uses it as its enclosing instance.
     */
    final AppComponentImpl component;

    RegistrationActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public RegistrationActivitySubcomponentBuilder get() {
        return this.component.new RegistrationActivitySubcomponentBuilderImpl();
    }
}
