/*
 * Hands out SuccessPurchaseActivity subcomponent builders, each an inner object of the
 * AppComponentImpl passed in at construction.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.SuccessPurchaseActivitySubcomponent.SuccessPurchaseActivitySubcomponentBuilder;

import javax.inject.Provider;

class SuccessPurchaseActivityBuilderProvider implements Provider<SuccessPurchaseActivitySubcomponentBuilder> {
    final AppComponentImpl component;

    SuccessPurchaseActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public SuccessPurchaseActivitySubcomponentBuilder get() {
        // Repeated calls return distinct builders, all bound to the same component.
        return this.component.new SuccessPurchaseActivitySubcomponentBuilderImpl();
    }
}
