/*
 * Hands out LicensesActivity subcomponent builders, each created through the AppComponentImpl
 * stored at construction.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.LicensesActivitySubcomponent.LicensesActivitySubcomponentBuilder;

import javax.inject.Provider;

class LicensesActivityBuilderProvider implements Provider<LicensesActivitySubcomponentBuilder> {
    final AppComponentImpl component;

    LicensesActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public LicensesActivitySubcomponentBuilder get() {
        // Qualified inner-class creation, which throws NullPointerException if component is null.
        return this.component.new LicensesActivitySubcomponentBuilderImpl();
    }
}
