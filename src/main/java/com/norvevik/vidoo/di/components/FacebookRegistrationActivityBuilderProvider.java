/*
 * Supplies FacebookRegistrationActivity subcomponent builders, and the stored AppComponentImpl is
 * the enclosing instance of every builder made.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.FacebookRegistrationActivitySubcomponent.FacebookRegistrationActivitySubcomponentBuilder;

import javax.inject.Provider;

class FacebookRegistrationActivityBuilderProvider implements Provider<FacebookRegistrationActivitySubcomponentBuilder> {
    /**
     * Set once in the constructor and never reassigned.
     */
    final AppComponentImpl component;

    FacebookRegistrationActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public FacebookRegistrationActivitySubcomponentBuilder get() {
        // A new builder is created on every call.
        return this.component.new FacebookRegistrationActivitySubcomponentBuilderImpl();
    }
}
