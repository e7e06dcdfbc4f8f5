/*
 * Supplies RoutingActivity subcomponent builders created as inner objects of the held
 * AppComponentImpl.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.RoutingActivitySubcomponent.RoutingActivitySubcomponentBuilder;

import javax.inject.Provider;

class RoutingActivityBuilderProvider implements Provider<RoutingActivitySubcomponentBuilder> {
    final AppComponentImpl component;

    RoutingActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public RoutingActivitySubcomponentBuilder get() {
        // A new builder is made every time and none is cached.
        return this.component.new RoutingActivitySubcomponentBuilderImpl();
    }
}
