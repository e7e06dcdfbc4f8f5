/*
 * Supplies PhoneNumberStepFragment subcomponent builders, creating each through the
 * AppComponentImpl given to the constructor.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.PhoneNumberStepFragmentSubcomponent.PhoneNumberStepFragmentSubcomponentBuilder;

import javax.inject.Provider;

class PhoneNumberStepFragmentBuilderProvider implements Provider<PhoneNumberStepFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    PhoneNumberStepFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public PhoneNumberStepFragmentSubcomponentBuilder get() {
        // A null component makes this qualified new throw NullPointerException; otherwise a new
        // builder is returned each time.
        return this.component.new PhoneNumberStepFragmentSubcomponentBuilderImpl();
    }
}
