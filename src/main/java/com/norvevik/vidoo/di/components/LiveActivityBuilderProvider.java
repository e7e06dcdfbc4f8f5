/*
 * Supplies LiveActivity subcomponent builders bound to the AppComponentImpl given to the
 * constructor.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.LiveActivitySubcomponent.LiveActivitySubcomponentBuilder;

import javax.inject.Provider;

class LiveActivityBuilderProvider implements Provider<LiveActivitySubcomponentBuilder> {
    final AppComponentImpl component;

    LiveActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public LiveActivitySubcomponentBuilder get() {
        // A new builder is made on every call.
        return this.component.new LiveActivitySubcomponentBuilderImpl();
    }
}
