/*
 * Supplies InteractionsDialogFragment subcomponent builders, each bound to the single
 * AppComponentImpl held by this provider.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.InteractionsDialogFragmentSubcomponent.InteractionsDialogFragmentSubcomponentBuilder;

import javax.inject.Provider;

class InteractionsDialogFragmentBuilderProvider implements Provider<InteractionsDialogFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    InteractionsDialogFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public InteractionsDialogFragmentSubcomponentBuilder get() {
        // Makes a new builder on each call through the component's inner-class constructor, so
        // repeated calls never return the same object.
        return this.component.new InteractionsDialogFragmentSubcomponentBuilderImpl();
    }
}
