/*
 * Yields GenderStepFragment subcomponent builders, each instantiated as an inner object of the
 * AppComponentImpl given to the constructor.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.GenderStepFragmentSubcomponent.GenderStepFragmentSubcomponentBuilder;

import javax.inject.Provider;

class GenderStepFragmentBuilderProvider implements Provider<GenderStepFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    GenderStepFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public GenderStepFragmentSubcomponentBuilder get() {
        // A separate builder is created on every get() call.
        return this.component.new GenderStepFragmentSubcomponentBuilderImpl();
    }
}
