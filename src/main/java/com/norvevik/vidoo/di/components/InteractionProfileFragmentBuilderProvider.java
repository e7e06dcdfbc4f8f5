/*
 * Provides builders for the InteractionProfileFragment subcomponent, and get() instantiates each
 * one as an inner object of the stored AppComponentImpl.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.InteractionProfileFragmentSubcomponent.InteractionProfileFragmentSubcomponentBuilder;

import javax.inject.Provider;

class InteractionProfileFragmentBuilderProvider implements Provider<InteractionProfileFragmentSubcomponentBuilder> {
    /**
     * Enclosing instance for every builder; a null value makes get() throw NullPointerException.
     */
    final AppComponentImpl component;

    InteractionProfileFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public InteractionProfileFragmentSubcomponentBuilder get() {
        return this.component.new InteractionProfileFragmentSubcomponentBuilderImpl();
    }
}
