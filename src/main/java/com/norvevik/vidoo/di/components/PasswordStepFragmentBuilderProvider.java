/*
 * Hands out PasswordStepFragment subcomponent builders, each made as an inner object of the held
 * AppComponentImpl.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.PasswordStepFragmentSubcomponent.PasswordStepFragmentSubcomponentBuilder;

import javax.inject.Provider;

class PasswordStepFragmentBuilderProvider implements Provider<PasswordStepFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    PasswordStepFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public PasswordStepFragmentSubcomponentBuilder get() {
        // Two calls yield two separate builders bound to one component.
        return this.component.new PasswordStepFragmentSubcomponentBuilderImpl();
    }
}
