/*
 * Produces InteractionsFragment subcomponent builders from the AppComponentImpl passed in, one
 * fresh builder for each get() call.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.InteractionsFragmentSubcomponent.InteractionsFragmentSubcomponentBuilder;

import javax.inject.Provider;

class InteractionsFragmentBuilderProvider implements Provider<InteractionsFragmentSubcomponentBuilder> {
    /**
     * Final reference, and every builder this provider creates is tied to it.
     */
    final AppComponentImpl component;

    InteractionsFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public InteractionsFragmentSubcomponentBuilder get() {
        return this.component.new InteractionsFragmentSubcomponentBuilderImpl();
    }
}
