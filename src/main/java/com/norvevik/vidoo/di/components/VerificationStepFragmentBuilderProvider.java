/*
 * Supplies VerificationStepFragment subcomponent builders, instantiating each as an inner object
 * of the stored AppComponentImpl.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.VerificationStepFragmentSubcomponent.VerificationStepFragmentSubcomponentBuilder;

import javax.inject.Provider;

class VerificationStepFragmentBuilderProvider implements Provider<VerificationStepFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    VerificationStepFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public VerificationStepFragmentSubcomponentBuilder get() {
        // Nothing is cached, so each call builds a separate builder bound to that one component.
        return this.component.new VerificationStepFragmentSubcomponentBuilderImpl();
    }
}
