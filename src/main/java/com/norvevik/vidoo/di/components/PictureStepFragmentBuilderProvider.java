/*
 * Provides PictureStepFragment subcomponent builders bound to the AppComponentImpl held in a final
 * field.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.PictureStepFragmentSubcomponent.PictureStepFragmentSubcomponentBuilder;

import javax.inject.Provider;

class PictureStepFragmentBuilderProvider implements Provider<PictureStepFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    PictureStepFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public PictureStepFragmentSubcomponentBuilder get() {
        // Creates a fresh inner-class builder on every call rather than reusing one.
        return this.component.new PictureStepFragmentSubcomponentBuilderImpl();
    }
}
