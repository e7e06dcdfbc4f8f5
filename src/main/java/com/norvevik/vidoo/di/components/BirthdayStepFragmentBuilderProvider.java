/*
 * Hands out builders for the BirthdayStepFragment subcomponent, each created as an inner object of
 * the stored AppComponentImpl.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.BirthdayStepFragmentSubcomponent.BirthdayStepFragmentSubcomponentBuilder;

import javax.inject.Provider;

class BirthdayStepFragmentBuilderProvider implements Provider<BirthdayStepFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    BirthdayStepFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public BirthdayStepFragmentSubcomponentBuilder get() {
        // Nothing is cached, so each get() call yields a separate builder instance.
        return this.component.new BirthdayStepFragmentSubcomponentBuilderImpl();
    }
}
