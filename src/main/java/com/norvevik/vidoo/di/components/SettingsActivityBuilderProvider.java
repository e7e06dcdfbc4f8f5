/*
 * Provides SettingsActivity subcomponent builders tied to the AppComponentImpl given to the
 * constructor.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.SettingsActivitySubcomponent.SettingsActivitySubcomponentBuilder;

import javax.inject.Provider;

class SettingsActivityBuilderProvider implements Provider<SettingsActivitySubcomponentBuilder> {
    final AppComponentImpl component;

    SettingsActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public SettingsActivitySubcomponentBuilder get() {
        // Each call yields a separate builder sharing that one component.
        return this.component.new SettingsActivitySubcomponentBuilderImpl();
    }
}
