/*
 * Provides UsernameStepFragment subcomponent builders through the held AppComponentImpl, creating
 * a new one on every get() call.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.UsernameStepFragmentSubcomponent.UsernameStepFragmentSubcomponentBuilder;

import javax.inject.Provider;

class UsernameStepFragmentBuilderProvider implements Provider<UsernameStepFragmentSubcomponentBuilder> {
    /**
     * Enclosing instance of every builder made here, and never reassigned.
     */
    final AppComponentImpl component;

    UsernameStepFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public UsernameStepFragmentSubcomponentBuilder get() {
        return this.component.new UsernameStepFragmentSubcomponentBuilderImpl();
    }
}
