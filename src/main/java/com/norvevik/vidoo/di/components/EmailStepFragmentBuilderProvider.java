/*
 * Creates EmailStepFragment subcomponent builders bound to the AppComponentImpl held in a final
 * field.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.EmailStepFragmentSubcomponent.EmailStepFragmentSubcomponentBuilder;

import javax.inject.Provider;

class EmailStepFragmentBuilderProvider implements Provider<EmailStepFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    EmailStepFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public EmailStepFragmentSubcomponentBuilder get() {
        // Each call returns a fresh builder, never a shared one.
        return this.component.new EmailStepFragmentSubcomponentBuilderImpl();
    }
}
