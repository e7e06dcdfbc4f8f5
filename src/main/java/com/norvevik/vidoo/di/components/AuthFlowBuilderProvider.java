/*
 * Supplies the SuccessRegistrationActivity subcomponent builder on demand, tying each builder to
 * the one AppComponentImpl passed in at construction.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.SuccessRegistrationActivitySubcomponent.SuccessRegistrationActivitySubcomponentBuilder;

import javax.inject.Provider;

class AuthFlowBuilderProvider implements Provider<SuccessRegistrationActivitySubcomponentBuilder> {
    final AppComponentImpl component;

    AuthFlowBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public SuccessRegistrationActivitySubcomponentBuilder get() {
        // Inner-class creation binds the builder to component, and each call makes a new builder.
        return this.component.new SuccessRegistrationActivitySubcomponentBuilderImpl();
    }
}
